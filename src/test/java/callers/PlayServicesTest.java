/*
 * Drives the Play-services helper classes the way their client library calls them, and checks what
 * reaches `manager`, whose `handled` list records each delivered message. The tests rely on posted
 * messages staying queued on the main looper until they call idle. One test checks ApiKey
 * equality, and one follows a call through ClientCallHandler into a queued message with what 4.
 * The last registers PlayServicesReceiver for package-added broadcasts and checks that it acts for
 * the Play-services package and only once.
 */
package callers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import app.playservices.ApiKey;
import app.playservices.ClientCallHandler;
import app.playservices.ErrorDialogHolder;
import app.playservices.PlayServicesReceiver;
import app.playservices.d;
import app.playservices.e0_2;
import app.playservices.o_2;
import app.playservices.r0;

import com.google.android.gms.common.api.internal.BasePendingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Play-services pieces, called as the Play-services client calls them. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    /**
     * As a record its equals and hashCode compare scope, so two separate Options("email")
     * instances let their ApiKeys compare equal.
     */
    record Options(String scope) implements o5.a_2.c_2 {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final d manager = new d(Looper.getMainLooper());
    private final o5.a_2<Options> api = new o5.a_2<>("Auth.GOOGLE_SIGN_IN_API");

    @Test
    public void apiKeysAreEqualForTheSameApiOptionsAndAccount() {
        ApiKey<Options> key = new ApiKey<>(api, new Options("email"), "a@example.com");
        ApiKey<Options> same = new ApiKey<>(api, new Options("email"), "a@example.com");
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        // Null options and a null account still compare equal, so ApiKey equality has to tolerate
        // nulls in both parts.
        assertEquals(new ApiKey<>(api, null, null), new ApiKey<>(api, null, null));
        assertNotEquals(key, new ApiKey<>(api, new Options("email"), "b@example.com"));
        assertNotEquals(key, new ApiKey<>(api, new Options("profile"), "a@example.com"));
        // A second a_2 with the same name gives a different key, so equality depends on the api
        // instance, not only its name.
        assertNotEquals(key, new ApiKey<>(new o5.a_2<Options>("Auth.GOOGLE_SIGN_IN_API"), new Options("email"), "a@example.com"));
    }

    @Test
    public void aCallReachesTheManagerAsMessage4() {
        o5.c_2<Options> client = new o5.c_2<>(app, new Options("email"), manager);
        l5.j_2 call = new l5.j_2();
        // The queued message carries 7, the value before the call; setting 8 afterwards shows the
        // count is taken when posting, not when handling.
        manager.i.set(7);
        // Reset in the finally so a failing b cannot leave the flag set for later code.
        BasePendingResult.j.set(true); // made within a chain of calls
        try {
            assertSame(call, new ClientCallHandler<>(client).b(call));
        } finally {
            BasePendingResult.j.set(false);
        }
        manager.i.set(8);
        assertTrue(manager.handled.isEmpty()); // queued, not yet handled
        // Runs the queued message; posting does not run it inline, which is why handled was empty
        // just before.
        shadowOf(Looper.getMainLooper()).idle();
        Message message = manager.handled.get(0);
        assertEquals(4, message.what);
        e0_2 queued = (e0_2) message.obj;
        assertSame(call, queued.a.a);
        assertEquals(7, queued.b); // the manager's count when posted
        assertSame(client, queued.c);
        assertTrue(call.i);
        new ClientCallHandler<>(client).b(call);
        assertTrue(call.i); // a call outside a chain keeps the mark
    }

    @Test
    public void theReceiverActsOnlyForPlayServicesAndOnce() {
        o_2 helper = new o_2(manager);
        // Seeded so the test can watch the receiver act: an unrelated package leaves it as is, and
        // the Play-services package sets it to null.
        helper.c.set("failed connection");
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        PlayServicesReceiver receiver = new PlayServicesReceiver(new ErrorDialogHolder(dialog, new r0(helper)));
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(receiver, filter);
        // Assigned directly after registering; the third Play-services broadcast shows the
        // receiver stops getting events once it has acted.
        receiver.context = app;

        broadcast("package:com.example.other");
        assertEquals("failed connection", helper.c.get());
        assertTrue(dialog.isShowing());
        assertTrue(manager.handled.isEmpty());

        broadcast("package:com.google.android.gms");
        assertNull(helper.c.get());
        assertFalse(dialog.isShowing());
        assertEquals(3, manager.handled.get(0).what);

        broadcast("package:com.google.android.gms"); // no longer registered
        // Still one handled message, so the repeated Play-services install never reached the
        // receiver.
        assertEquals(1, manager.handled.size());
    }

    /**
     * Sends a package-added intent with a package: data URI, then idles the main looper so the
     * receiver has run before the caller asserts.
     */
    private void broadcast(String data) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse(data)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
