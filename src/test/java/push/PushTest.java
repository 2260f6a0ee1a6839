/*
 * Feeds data messages and a new token to the app through the scripted Device, then inspects what
 * NotificationManager shows. push() clears notifications, sends one message, requires exactly one
 * active notification and keeps the device's description in said for assertions. largeIcon()
 * classifies the large icon as the downloaded image by its width or the bundled logo by its centre
 * colour. Tests cover image fallbacks, per-type images, lockscreen visibility, and each variant's
 * small icon and colour.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.service.notification.StatusBarNotification;

import com.velrito.boomtoon.R;

import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Data messages and a new token, handed to the app's messaging service by the scripted device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // at this density the served 64 px image keeps its size in the notification
public class PushTest {
    /**
     * IMAGE is served as a 64 px image, and MISSING fails to download.
     */
    private static final String IMAGE = "https://img.example/push/circle.png", MISSING = "https://img.example/push/missing.png";
    private static final int PINK = Color.parseColor("#ff35ad"), RED = Color.parseColor("#ed1c24");

    private Device device;
    /**
     * The last push's device output, used as the assertion message.
     */
    private String said;

    @Before
    public void start() throws Exception {
        device = new Device(System.out::println);
    }

    @After
    public void stop() {
        device.close();
    }

    @Test
    public void typeOnePostsBothImagesAndTheTapToTheSplash() {
        // For type 1, smallImage becomes the large icon and bigImage the big picture; target and
        // params end up as the tap's extras.
        Notification n = push("type=1 title=New episode contents=Chapter 12 is out smallImage=" + IMAGE + " bigImage=" + IMAGE
                + " target=URL params=https://www.comics-app.example/comic/7");
        assertTrue(said, said.contains("channel=comics_push title=New episode text=Chapter 12 is out largeIcon=yes bigPicture=yes customView=no"
                + " tap=com.velrito.SplashActivity extras={noti_params=https://www.comics-app.example/comic/7, noti_target=URL}"));
        assertEquals(R.drawable.ic_app_icon, n.getSmallIcon().getResId()); // variant 1, the manifest's
        assertEquals(PINK, n.color);
        assertEquals("downloaded", largeIcon(n));
        assertEquals(64, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // The channel hides content on the lockscreen, while a type 2 notification itself is
        // public.
        assertEquals(Notification.VISIBILITY_PRIVATE, manager().getNotificationChannel("comics_push").getLockscreenVisibility());
    }

    @Test
    public void otherTypesPostTheIconImage() {
        Notification n = push("type=2 title=Event contents=Free coins today iconImage=" + IMAGE + " target=MAIN");
        assertTrue(said, said.contains("channel=comics_push title=Event text=Free coins today largeIcon=yes bigPicture=no customView=no"
                + " tap=com.velrito.SplashActivity extras={noti_params=null, noti_target=MAIN}"));
        assertEquals("downloaded", largeIcon(n));
        assertEquals(Notification.VISIBILITY_PUBLIC, n.visibility);
    }

    @Test
    public void aNewTokenIsStored() {
        // Output includes the preference write that stores the token.
        String said = device.run("token tok-42");
        assertTrue(said, said.contains("pref: preferences.push_token=tok-42"));
    }

    @Test
    public void failedOrMissingImagesFallBackToTheResourceIcon() {
        // A failed large-icon download falls back to the resource, while the big picture still
        // loads independently.
        Notification n = push("type=1 title=a contents=b smallImage=" + MISSING + " bigImage=" + IMAGE);
        assertEquals("resource", largeIcon(n));
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE)); // the big picture comes all the same
        n = push("type=1 title=a contents=b smallImage=" + IMAGE + " bigImage=" + MISSING);
        assertEquals("downloaded", largeIcon(n));
        assertFalse(n.extras.containsKey(Notification.EXTRA_PICTURE));
        // With no image URLs a type 1 message also uses the resource icon.
        n = push("type=1 title=a contents=b");
        assertEquals("resource", largeIcon(n));
        n = push("type=2 title=a contents=b iconImage=http://img.example/push/circle.png"); // not https
        assertEquals("resource", largeIcon(n));
        n = push("type=2 title=a contents=b");
        assertEquals("resource", largeIcon(n));
    }

    @Test
    public void eachVariantHasItsSmallIconAndColour() {
        // Each entry is {env value, expected small icon, expected colour}; variant 4 keeps the
        // default colour.
        int[][] variants = {{2, R.drawable.ic_test_notif, PINK}, {4, R.drawable.ic_app_icon, Notification.COLOR_DEFAULT}, {6, R.drawable.ic_app_icon, RED}};
        for (int[] v : variants) {
            // A launch follows each env switch before pushing.
            device.run("env " + v[0]);
            device.run("launch");
            for (String type : new String[]{"1", "2"}) {
                Notification n = push("type=" + type + " title=a contents=b");
                assertEquals("variant " + v[0] + " type " + type, v[1], n.getSmallIcon().getResId());
                assertEquals("variant " + v[0] + " type " + type, v[2], n.color);
            }
        }
    }

    /** Pushes the data message and returns the one notification then showing. */
    private Notification push(String data) {
        // Clearing first makes the count below see only this message's notification.
        manager().cancelAll();
        said = device.run("push " + data);
        StatusBarNotification[] shown = manager().getActiveNotifications();
        assertEquals(said, 1, shown.length);
        return shown[0].getNotification();
    }

    /** "downloaded" (the served image's 64 px), "resource" (the colour of the app's msg_logo4) or what else it is. */
    private static String largeIcon(Notification n) {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
        Bitmap logo = BitmapFactory.decodeResource(app.getResources(), R.drawable.msg_logo4);
        int colour = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        // Width is checked first, so any 64 px icon reads as downloaded; anything else falls back
        // to a "width px colour" text that shows in failures.
        return icon.getWidth() == 64 ? "downloaded" : colour == logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2) ? "resource"
                : icon.getWidth() + " px " + Integer.toHexString(colour);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
