/*
 * Calls, under Robolectric, the other kinds that the shared task and holder classes take on, each
 * as its caller would, and checks the results. A key fetch runs on its own thread and wakes the
 * test through a lock condition. The dispatch checks cover stored predictions and the callback
 * results in order. The holder checks cover a clone that copies its contents and transcoding
 * chosen by drawable type.
 */
package callers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import billing.DispatchTask;
import billing.KeyFetchTask;
import billing.PushDialogHolder;

import callback.TaskCallback;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.internal.measurement.b_2;

import device.Device;

import helper.AppHelper;

import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prediction.EventPredictor;
import scheduler.EventScheduler;
import sdk.AppContextProvider;
import transport.EventData;
import transport.TransportContext;

/** The other branches merged classes carry, each called as its caller calls it. */
@RunWith(RobolectricTestRunner.class)
public class MergedBranchesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keyFetchKindTwoReadsTheKeyAndWakesTheWaiter() throws Exception {
        // Closed at the end of the block; its line callback ignores every line.
        try (Device device = new Device(line -> { })) { // starts the stand-in file host
            String keys = "https://keys.example/public-keys.json";
            assertTrue(fetch(keys, "kid1").startsWith("-----BEGIN PUBLIC KEY-----\nMFkw"));
            // A kid the key document lacks gives an empty string, overwriting the earlier value.
            assertEquals("", fetch(keys, "kid9"));
            // So result keeps what fetch set before starting, yet the waiter is still woken.
            assertEquals("earlier", fetch("https://keys.example/missing.json", "kid1")); // the failure is only logged
        }
    }

    @Test
    public void dispatchTypeOneStoresThePredictionForAViewWithText() throws Exception {
        AppContextProvider.set(app); // as the analytics SDK does when it starts
        // The target event name; Storage holds it under a view's name only when that view is
        // predicted as this event.
        EventPredictor predictor = new EventPredictor("fb_mobile_purchase");
        new DispatchTask(new JSONObject("{\"text\":\"Buy coins\"}"), "Buy", predictor, "path/1").run();
        new DispatchTask(new JSONObject("{\"child\":{}}"), "Blank", predictor, "path/2").run(); // predicted "other"
        new DispatchTask(new JSONObject(), "Empty", predictor, "path/3").run(); // no features
        // Only the view with text is stored; the other view and the featureless one leave no
        // entry.
        assertEquals("fb_mobile_purchase", EventPredictor.Storage.get("Buy"));
        assertNull(EventPredictor.Storage.get("Blank"));
        assertNull(EventPredictor.Storage.get("Empty"));
    }

    @Test
    public void dispatchTypeTwoSchedulesOnTheNamedBackendAndReports() {
        // Runnable::run runs any job handed to it at once, on the calling thread.
        EventScheduler scheduler = new EventScheduler(Runnable::run);
        List<String> sent = new ArrayList<>();
        // Registered under cct: encode writes the event name and payload length, so open with p=1
        // becomes "open:3", and send records the backend name with those bytes.
        scheduler.backends.put("cct", new EventScheduler.Backend() {
            public byte[] encode(EventData event) {
                return (event.name + ":" + event.payload.length()).getBytes();
            }

            public void send(TransportContext context, byte[] encoded) {
                sent.add(context.backendName() + " " + new String(encoded));
            }
        });
        List<Exception> results = new ArrayList<>();
        TaskCallback callback = results::add;
        new DispatchTask(scheduler, new TransportContext("cct"), callback, new EventData("open", "p=1"), 2).run();
        // No backend named other is registered, so the callback gets that error and nothing is
        // sent.
        new DispatchTask(scheduler, new TransportContext("other"), callback, new EventData("open", "p=1"), 2).run();
        new DispatchTask(scheduler, new TransportContext("cct"), callback, new EventData("open", null), 2).run(); // encode fails
        // Only the first dispatch reached send, and its callback got null for success.
        assertEquals(List.of("cct open:3"), sent);
        assertNull(results.get(0));
        assertEquals("Transport backend 'other' is not registered", results.get(1).getMessage());
        // The null payload makes this backend's encode throw, and that exception goes to the
        // callback.
        assertTrue(results.get(2) instanceof NullPointerException);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushDialogHolderKindsThreeAndFive() throws Exception {
        b_2 event = new b_2("open", 5L, Map.of("screen", "main"));
        PushDialogHolder holder = new PushDialogHolder(event);
        b_2 tap = new b_2("tap", 6L, null);
        ((List<b_2>) holder.third).add(tap);
        PushDialogHolder copy = (PushDialogHolder) holder.clone();
        ((List<b_2>) holder.third).clear();
        assertEquals(3, copy.kind);
        // The copy holds new objects with equal contents, not the originals.
        assertNotSame(event, copy.first);
        assertEquals(Map.of("screen", "main"), ((b_2) copy.first).params);
        assertNotSame(tap, ((List<b_2>) copy.third).get(0));
        assertEquals("tap", ((List<b_2>) copy.third).get(0).name);

        PushDialogHolder five = new PushDialogHolder(new wb.b_2.b_3(BigInteger.valueOf(97)), new p8.h_2(BigInteger.valueOf(100)));
        assertEquals(BigInteger.valueOf(3), ((AppHelper) five.third).value); // the spec's value in the source's field
    }

    @Test
    public void transcodingPicksTheTranscoderByDrawable() {
        BitmapPool pool = new BitmapPoolAdapter();
        // The width in the result shows which transcoder ran and on which bitmap: the 3x2 bitmap
        // gives "bitmap 3".
        ResourceTranscoder<Bitmap, String> bitmaps = (resource, options) -> new SimpleResource<>("bitmap " + resource.get().getWidth());
        ResourceTranscoder<Drawable, String> gifs = (resource, options) -> new SimpleResource<>("gif");
        PushDialogHolder holder = new PushDialogHolder(pool, bitmaps, gifs, 4);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        GifDrawable gif = new GifDrawable(app, new StandardGifDecoder(new GifBitmapProvider(pool)), UnitTransformation.get(), 3, 2, bitmap);
        assertEquals("bitmap 3", holder.transcode(new SimpleResource<>(new BitmapDrawable(app.getResources(), bitmap)), new Options()).get());
        assertEquals("gif", holder.transcode(new SimpleResource<>(gif), new Options()).get());
        // A drawable that is neither a bitmap nor a GIF gives null instead of a resource.
        assertNull(holder.transcode(new SimpleResource<>(new ColorDrawable(Color.RED)), new Options()));
    }

    /** Runs a kind-2 fetch on its own thread and waits, as the key client does; the result starts as "earlier". */
    private static String fetch(String url, String kid) throws Exception {
        // The box the task writes into; "earlier" stays if the task writes nothing.
        Ref.ObjectRef<String> result = new Ref.ObjectRef<>();
        result.element = "earlier";
        ReentrantLock lock = new ReentrantLock();
        Condition done = lock.newCondition();
        // The lock is taken before the thread starts, so the task, which must hold the lock to
        // signal, cannot signal until await has released it.
        lock.lock();
        try {
            new Thread(new KeyFetchTask(new URL(url), result, kid, lock, done)).start();
            // await gives false after 30 seconds without a signal, which fails the test instead of
            // hanging it.
            assertTrue("woken", done.await(30, TimeUnit.SECONDS));
        } finally {
            lock.unlock();
        }
        return result.element;
    }
}
