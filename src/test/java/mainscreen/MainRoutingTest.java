/*
 * Starts MainActivity with Robolectric directly, for routing the Device script cannot trigger:
 * deep-link extras, URIs passed to f4.b_2.b before the screen opens, and the SSL error dialog.
 * Each test still creates a Device in start and closes it in stop. start also sets
 * AppInfo.environment to 4, so every test runs as that variant. The tests open the screen, drive
 * its web view client through ShadowWebView, and check the last loaded URL, the reload count or
 * the next started activity.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.velrito.MainActivity;

import java.util.Date;

import app.session.AppInfo;
import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Routing that the scripted device cannot start: the deep link variants 4/5 hand the main screen,
 * and the app link the link lookup answers; the SSL question in the variant's language without texts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRoutingTest {
    private Application app;
    private Device device;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        device = new Device(line -> { }); // the host preparation
        // The field is static, so the value outlives this test object.
        AppInfo.environment = 4; // a build of variant 4
    }

    @After
    public void stop() {
        device.close();
    }

    /** The main screen as the splash opens it, with the deep link in the extras. */
    private MainActivity open(String deepLink) {
        Intent intent = new Intent(app, MainActivity.class);
        // With no deep link no extra is put, which is how appLinkTargets opens the screen.
        if (deepLink != null) {
            intent.putExtra("extra_deeplink", deepLink);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles so work posted during creation, such as the first page load, has run before the
        // caller reads the web view.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ShadowWebView web(MainActivity main) {
        return Shadow.extract(main.binding.webView);
    }

    /** The page finished loading; returns the URL the web view loaded last. */
    private static String finish(MainActivity main, String url) {
        // Calls onPageFinished directly, as the web view would; the routing checked by the tests
        // runs from here, so the URL passed is the page it sees as finished.
        web(main).getWebViewClient().onPageFinished(main.binding.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return web(main).getLastLoadedUrl();
    }

    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Takes the next started activity off the shadow's queue, so each intent is reported once;
        // null means nothing was started since the last call.
        return intent == null ? null : intent.getAction() + " " + intent.getData();
    }

    private static String base() {
        // Makes sure the base URL ends with a slash, so expected callback URLs can be built by
        // appending a path.
        return AppInfo.baseUrl.endsWith("/") ? AppInfo.baseUrl : AppInfo.baseUrl + "/";
    }

    @Test
    public void deepLinkTargets() {
        String home = "https://www.comics-app.example/";
        MainActivity main = open("app://open?target=TABJOY");
        // TABJOY with no stored user stays on home without a reload; once user_info is stored, the
        // same target reloads once.
        assertEquals(home, finish(main, home));
        assertEquals(0, web(main).getReloadInvocations()); // no user yet
        // commit writes synchronously, so the next open already sees the user.
        app.getSharedPreferences("preferences", 0).edit().putString("user_info", "12").commit();
        main = open("app://open?target=TABJOY");
        finish(main, home);
        assertEquals(1, web(main).getReloadInvocations());

        main = open("app://open?target=URL&params=https%3A%2F%2Fx.example%2Fd");
        assertEquals(home, finish(main, home));
        // A URL target leaves the page on home and opens the decoded params URL in an outside VIEW
        // intent.
        assertEquals("android.intent.action.VIEW https://x.example/d", started());

        main = open("app://open?target=MAIN");
        main.binding.webView.loadUrl(home + "event/1");
        // MAIN sends the web view back to the base URL even from another page.
        assertEquals(base(), finish(main, home + "event/1"));

        main = open("app://open?target=EVENT&params=a b");
        // EVENT loads the callback URL with params percent-encoded, the space becoming %20; when
        // that callback page finishes, the last URL stays the same, so the link is not handled
        // twice.
        assertEquals(base() + "callback/app-deeplink?target=EVENT&params=a%20b", finish(main, home));
        assertEquals(base() + "callback/app-deeplink?target=EVENT&params=a%20b", finish(main, base() + "callback/app-deeplink"));
        assertNull(started());

        // The bridge call is posted, hence the idle; in variant 4 it reloads this screen once.
        main.bridge.jsTapjoy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web(main).getReloadInvocations());
    }

    @Test
    public void appLinkTargets() {
        String home = "https://www.comics-app.example/";
        String base = AppInfo.getBaseUrl();
        // Each link is handed over before open(null); the screen routes it during creation without
        // any deep-link extra, so the web view is read right after opening.
        f4.b_2.b(Uri.parse("https://l.example/open?target=TABJOY"));
        assertEquals(1, web(open(null)).getReloadInvocations());
        f4.b_2.b(Uri.parse("https://l.example/open?target=URL&params=https%3A%2F%2Fx.example%2Fa"));
        assertEquals(home, web(open(null)).getLastLoadedUrl());
        assertEquals("android.intent.action.VIEW https://x.example/a", started());
        f4.b_2.b(Uri.parse("https://l.example/open?target=URL")); // no params: nothing opens
        assertEquals(home, web(open(null)).getLastLoadedUrl());
        assertNull(started());
        f4.b_2.b(Uri.parse("https://l.example/open?target=MAIN"));
        assertEquals(base, web(open(null)).getLastLoadedUrl());
        f4.b_2.b(Uri.parse("https://l.example/open?target=EVENT&params=9"));
        assertEquals(base + "callback/app-deeplink?target=EVENT&params=9", web(open(null)).getLastLoadedUrl());
        // A further open without a new link stays on home, so the earlier link was used up.
        assertEquals(home, web(open(null)).getLastLoadedUrl()); // no link: home
        assertNull(started());
    }

    @Test
    public void sslQuestionInTheVariantsLanguageWithoutTexts() {
        MainActivity main = open(null);
        // A one-element array lets the anonymous handler record the cancel from inside.
        boolean[] cancelled = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        web(main).getWebViewClient().onReceivedSslError(main.binding.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), "https://x.example/"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // For variant 4 the message is in German, while with no localized texts the buttons read
        // plain yes and no.
        assertTrue(message, message.startsWith("Das Sicherheitszertifikat dieser Webseite"));
        assertEquals("yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("no", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing yes cancels the handler and closes the dialog, so the untrusted certificate is
        // not accepted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0] && !dialog.isShowing());
    }
}
