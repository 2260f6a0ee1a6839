/*
 * Runs the app's start-up on a scripted device against the local StubServers and checks each
 * branch by the lines the device prints. The branches covered are the domain lookup, the localized
 * texts, the permission panel and first-start flags, the version check, the signature hash check,
 * extras handed to the main screen, and the crash handlers. setUp gives the permission provider
 * this test's application and a device whose listener appends each line to log. run and finish
 * move seen forward, so each expectation searches only output after the previous one. tearDown
 * clears server overrides and system properties, restarts the servers and restores AppInfo.baseUrl
 * so no test leaks state into the next.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.InflateException;
import android.view.View;

import app.session.AppInfo;
import billing.CrashHandler;
import billing.HashKeyCallback;
import com.velrito.AppController;
import com.velrito.SplashActivity;
import com.velrito.data.LocalizedText;
import device.Device;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import retrofit2.Response;
import stubserver.StubServers;

/** The start-up as the scripted device runs it, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Lines the device prints for the main screen, the domain lookup and the hash-key request,
     * used as expectations and as text to look for in output.
     */
    private static final String MAIN = "screen: MainActivity", DOMAIN = "GET cdn.example /BOOMTOON_COM/domain.json";
    private static final String HASH = "GET cdn.example /BOOMTOON_COM/application/hash_key/playstore.json";
    private static final String UPDATE = "dialog: \"Update available\" \"A newer version of the app is ready. Update now?\"";
    private static final String STORE = "started: android.intent.action.VIEW market://details?id=com.example.comics";
    private static final String ERROR_0 = "dialog: \"Error(0)\" [positive: OK]", ERROR_2 = "dialog: \"Error(2)\" [positive: OK]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder log = new StringBuilder();
    /**
     * Read once at construction and written back in tearDown, because one test lets a served
     * domain replace AppInfo.baseUrl.
     */
    private final String baseUrl = AppInfo.baseUrl;
    /**
     * Offset in log just past the last matched expectation, where the next search starts.
     */
    private int seen;
    private Device device;

    @Before
    public void setUp() throws Exception {
        // the permission stand-in keeps the application it saw first; each test has a new one
        permission.PermissionContextProvider.context = app;
        device = new Device(line -> log.append(line).append('\n'));
    }

    @After
    public void tearDown() throws Exception {
        device.close();
        // Clears each override a test may have set, then calls start() again because one test
        // stops the servers.
        StubServers.setDomain(null);
        StubServers.setHashKey(null, null);
        StubServers.setLatestVersion(null);
        System.clearProperty("stub.localized");
        System.clearProperty("stub.data");
        StubServers.start();
        AppInfo.baseUrl = baseUrl;
    }

    /** Runs the lines, then lets time pass (at most 20 s) until done. */
    private void waitFor(BooleanSupplier done, String... lines) {
        for (String line : lines) {
            device.run(line);
        }
        // Lets time pass in 100 ms steps for at most 20 s, then fails with the output printed
        // since seen.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            device.run("wait 100");
        }
        assertTrue(log.substring(seen), done.getAsBoolean());
    }

    /** Runs the lines until the device printed expected; returns what it printed since the last expectation. */
    private String run(String expected, String... lines) {
        int from = seen;
        // Searching from seen keeps an earlier match of the same text from counting; two launches
        // that each print MAIN need two matches.
        waitFor(() -> log.indexOf(expected, seen) >= 0, lines);
        // Moves seen past the match and returns the output from the previous seen to the end of
        // the match.
        seen = log.indexOf(expected, seen) + expected.length();
        return log.substring(from, seen);
    }

    /** Runs the lines until the screen now on top finished; returns what the device printed. */
    private String finish(String... lines) {
        // The top screen is taken before the lines run, so the wait is for that screen to finish
        // and not for whatever replaces it.
        Activity screen = device.top();
        int from = seen;
        waitFor(() -> screen.isFinishing() || screen.isDestroyed(), lines);
        // One more wait lets the output that follows the finish arrive before seen jumps to the
        // end of log.
        device.run("wait 100");
        seen = log.length();
        return log.substring(from);
    }

    private SplashActivity splash() {
        return (SplashActivity) device.top();
    }

    private static LocalizedText texts() {
        return AppController.Companion.getInstance().localizedText.getValue();
    }

    /** Not the first start: the permission panel was answered before. */
    private void answered() {
        // commit() writes at once, so the launch that follows already reads the flag.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("is_not_first_start", true).commit();
    }

    /** The stand-in servers use a data folder with this version.json (none for null) and hash_key.json or none. */
    private void serve(String version, boolean hashKey) throws Exception {
        // Copies the standard data files into a fresh temporary folder. Leaving out hash_key.json,
        // or passing null so no version.json is written, makes that request fail.
        Path from = Paths.get("stubs/stubserver/data"), dir = tmp.newFolder().toPath();
        for (String name : hashKey ? new String[]{"domain.json", "localized.json", "hash_key.json"} : new String[]{"domain.json", "localized.json"}) {
            Files.copy(from.resolve(name), dir.resolve(name));
        }
        if (version != null) {
            Files.write(dir.resolve("version.json"), version.getBytes());
        }
        // Points the servers at the new folder for the rest of the test.
        System.setProperty("stub.data", dir.toString());
    }

    private static String versionJson() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/stubserver/data/version.json")));
    }

    // GIF in env 1, bitmap in env 4; either listener carries the start on
    @Test
    public void launchBindsAndTheSplashImageCarriesTheStartOn() {
        // Default environment: the splash image is shown, the crash handler is installed, and only
        // the config listener is initialized.
        run(DOMAIN, "launch");
        assertTrue(splash().binding.ivSplash.isShown());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(splash().configCallback.isInitialized());
        assertFalse(splash().imageCallback.isInitialized());

        // Environment 4 initializes the image listener instead, and start-up still reaches the
        // domain lookup.
        run(DOMAIN, "env 4", "launch");
        assertTrue(splash().imageCallback.isInitialized());
        assertFalse(splash().configCallback.isInitialized());
    }

    @Test
    public void aServedDomainOtherThanTheDefaultBecomesTheBaseUrl() {
        // A served domain other than the default becomes AppInfo.baseUrl before the localized
        // request.
        StubServers.setDomain("https://other.example/");
        run("GET api.service.example /api/localized", "launch");
        assertEquals("https://other.example/", AppInfo.baseUrl);

        // A later launch serving the default domain leaves the earlier base URL in place.
        StubServers.setDomain("https://web.example/");
        run("GET api.service.example /api/localized", "launch");
        assertEquals("https://other.example/", AppInfo.baseUrl);
    }

    @Test
    public void aTransportFailureOfTheDomainLookupFinishes() throws Exception {
        // Stopping the started servers makes the domain lookup fail in transport. The splash must
        // close without a crash line and without asking for texts.
        StubServers.start().stop();
        waitFor(() -> device.top() == null, "launch");
        assertFalse(log.toString(), log.toString().matches("(?s).*(crash|localized).*"));
    }

    // The retry dialog and no further start, then the full set is kept and the first-run branch runs once
    @Test
    public void anIncompleteTextSetShowsTheRetryDialog() {
        // With an incomplete text set, the retry dialog appears, no texts are kept and the
        // first-run preference is never written.
        System.setProperty("stub.localized", "incomplete");
        run("dialog: \"Error, please try again later\" [positive: retry]", "launch");
        device.run("wait 300");
        assertNull(texts());
        assertFalse(log.toString(), log.toString().contains("show_push_popup"));
        System.clearProperty("stub.localized");
        // With the property cleared, retrying fetches the full set. Its values are then kept and
        // the permission panel appears.
        run("\"update\":{\"yes\":\"Update\"", "dialog positive");
        device.run("wait 100");
        assertEquals("OK", texts().common.yes);
        assertEquals("Later", texts().update.no);
        assertEquals(View.VISIBLE, splash().binding.rlPermission.getVisibility());
    }

    @Test
    public void firstStartShowsThePanelAndASecondLaunchSkipsIt() {
        run("pref: preferences.show_push_popup=true", "launch");
        SplashActivity first = splash();
        assertEquals(View.VISIBLE, first.binding.rlPermission.getVisibility());
        // On the first start, OK on the panel asks for POST_NOTIFICATIONS with request code 200.
        run("permission dialog: android.permission.POST_NOTIFICATIONS (request 200)", "tap ll_permission_ok");
        // Granting writes is_not_first_start and hides the panel, so the second launch asks for
        // nothing.
        String said = run(MAIN, "permissions grant");
        assertTrue(said, said.contains("pref: preferences.is_not_first_start=true"));
        assertEquals(View.GONE, first.binding.rlPermission.getVisibility());

        said = run(MAIN, "launch");
        assertFalse(said, said.contains("permission dialog"));
    }

    @Test
    public void beforeApi33ThePanelGoesOnWithoutTheNotificationRequest() {
        int sdk = Build.VERSION.SDK_INT;
        // Below API 33 no notification permission exists, so OK on the panel goes straight on. The
        // finally block restores SDK_INT for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            run("pref: preferences.show_push_popup=true", "launch");
            String said = run(MAIN, "tap ll_permission_ok");
            assertTrue(said, said.contains("pref: preferences.is_not_first_start=true"));
            assertFalse(said, said.contains("permission dialog"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void envThreeGrantedOnThePermissionScreenGoesOn() {
        // Environment 3 shows its own permission screen. Two grants reach the main screen, set
        // is_first_open to false and skip the hash request.
        run("screen: TedPermissionActivity", "env 3", "launch");
        run("permission dialog: android.permission.POST_NOTIFICATIONS (request 200)", "permissions grant");
        String said = run(MAIN, "permissions grant");
        assertTrue(said, said.contains("pref: preferences.is_first_open=false"));
        assertFalse(said, said.contains(HASH));

        said = run(MAIN, "launch");
        assertFalse(said, said.contains("TedPermissionActivity"));
    }

    @Test
    public void envThreeDeniedOnThePermissionScreenFinishes() {
        run("screen: TedPermissionActivity", "env 3", "launch");
        // A denial shows the app's permission dialog. Its negative button ends the app before any
        // version request.
        run("dialog: \"Comics\" \"Permission was denied.\"", "permissions deny");
        waitFor(() -> device.top() == null, "dialog negative");
        assertFalse(log.toString(), log.toString().contains("app/version"));
    }

    @Test
    public void envSixShowsItsPopupOnce() {
        // Environment 6 shows its own popup even with the first-start flag set. The popup's
        // request uses code 0 and shows only once.
        run("pref: preferences.is_not_first_start=true", "env 6", "launch");
        assertEquals(View.VISIBLE, splash().binding.pushPopupLayout.getVisibility());
        run("(request 0)", "tap push_popup_button");
        run(MAIN, "permissions grant");

        String said = run(MAIN, "launch");
        assertFalse(said, said.contains("permission dialog"));
    }

    @Test
    public void anUpdateWithOneButtonOpensTheStoreOrCloses() {
        answered();
        // Latest version 2.0 against the installed 1.0.0 gives the one-button form. Its neutral
        // button opens the store page and cancelling closes without starting anything.
        StubServers.setLatestVersion("2.0");
        String said = run(UPDATE + " [neutral: Update]", "launch");
        assertTrue(said, said.contains("GET api.service.example /balcony-api/app/version?os=android&version=1.0.0"));
        said = finish("dialog neutral");
        assertTrue(said, said.contains(STORE));

        run(UPDATE, "launch");
        said = finish("dialog cancel");
        assertFalse(said, said.contains("started"));
    }

    @Test
    public void anUpdateWithYesAndNo() throws Exception {
        answered();
        // The served version.json with its true values set to false, plus latest 1.0.1, gives the
        // two-button form. Positive opens the store, while negative or cancel go on to the main
        // screen.
        serve(versionJson().replace("true", "false"), true);
        StubServers.setLatestVersion("1.0.1");
        String buttons = UPDATE + " [negative: Later] [positive: Update]";
        run(buttons, "launch");
        assertTrue(finish("dialog positive").contains(STORE));
        run(buttons, "launch");
        run(MAIN, "dialog negative");
        run(buttons, "launch");
        run(MAIN, "dialog cancel");
    }

    @Test
    public void aVersionCheckErrorShowsTheMessage() throws Exception {
        answered();
        // With no version.json the version check fails, the message dialog shows and no hash
        // request follows.
        serve(null, true);
        run("dialog: \"Error. We are sorry for the inconvenience.\" [positive: ok]", "launch");
        device.run("wait 1000");
        assertFalse(log.toString(), log.toString().contains(HASH));
    }

    @Test
    public void theSignatureMatchOpensTheMainScreenAMismatchShowsErrorZero() {
        answered();
        String said = run(MAIN, "launch");
        // A matching signature reaches the main screen only after the hash-key request.
        assertTrue(said, said.contains(HASH));

        // A wrong served key gives Error(0). Confirming it closes the splash without starting
        // another screen.
        StubServers.setHashKey(null, "wrong");
        said = run(ERROR_0, "launch");
        said += finish("dialog positive");
        assertFalse(said, said.contains("started"));
    }

    @Test
    public void anEmptyLocalKeyNeverMatches() {
        answered();
        StubServers.setHashKey(null, "");
        // No signing info and an empty served key must still count as a mismatch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = null; // no signer
        run(ERROR_0, "launch");
    }

    @Test
    public void aMissingBodyOrAnHttpErrorShowsErrorTwo() throws Exception {
        run("pref: preferences.show_push_popup=true", "launch");
        // A successful response with no body gives Error(2).
        new HashKeyCallback(splash(), null, null).onResponse(null, Response.success(null));
        run(ERROR_2);
        finish("dialog positive");

        answered();
        // Serving no hash_key.json makes the hash request fail and also gives Error(2).
        serve(versionJson(), false);
        run(ERROR_2, "launch");
        finish("dialog positive");
    }

    @Test
    public void theNotificationExtrasReachTheMainScreen() {
        answered();
        // Notification extras from the launch intent are passed on to MainActivity unchanged.
        String said = run(MAIN, "launch noti_target=MAIN noti_params=a1");
        assertTrue(said, said.contains("started: com.velrito.MainActivity extras={noti_params=a1, noti_target=MAIN}"));
        assertEquals("a1", device.top().getIntent().getStringExtra("noti_params"));
    }

    @Test
    public void envFourPassesTheDeepLink() {
        // a link opened from the browser: the link and the browser's extra
        run("permission dialog: android.permission.POST_NOTIFICATIONS (request 200)", "env 4", "launch com.android.browser.application_id=x");
        // Sets the link on the launch intent before the permission answer, so it is read when the
        // main screen starts. The notification extras go along as null.
        device.top().getIntent().setData(Uri.parse("comics://episode/7"));
        String said = run(MAIN, "permissions deny");
        assertTrue(said, said.contains("extras={extra_deeplink=comics://episode/7, noti_params=null, noti_target=null}"));
    }

    @Test
    public void anInflateExceptionExtraShowsTheAlertInstead() {
        answered();
        // An InflateException extra on the launch shows its text in an alert and never opens the
        // main screen.
        run("dialog: \"boom\" [positive: OK]", "launch InflateException=boom");
        String said = finish("dialog positive");
        assertFalse(said, said.contains("MainActivity"));
    }

    // The main screen's handler ends the process; a security manager refuses the exit here
    @Test
    public void anInflateExceptionInTheMainScreenRestartsAtTheSplash() {
        answered();
        run(MAIN, "launch");
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only checkExit refuses. checkExit records the
        // status and throws, which keeps the test JVM alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Throwing on the main looper sends the exception to the installed handler, as a crash
            // during layout inflation would.
            new Handler(Looper.getMainLooper()).post(() -> {
                throw new RuntimeException(new InflateException("Binary XML file line #1"));
            });
            // The handler restarts the splash with the error text as the InflateException extra,
            // exits with status 1 and kills the process. The new splash then shows that text.
            run("started: com.velrito.SplashActivity extras={InflateException=Error, please try again later}");
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("[1]", exits.toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        run("dialog: \"Error, please try again later\" [positive: OK]");
    }

    /**
     * The thrown cause carries this class name; the assertion below shows that this alone sends
     * the splash into the toast-and-finish path.
     */
    static final class InvalidDomainException extends Exception {
    }

    @Test
    public void anInvalidDomainExceptionAtTheSplashShowsTheToastAndFinishes() {
        run("pref: preferences.show_push_popup=true", "launch");
        Handler main = new Handler(Looper.getMainLooper());
        // A cause of another type is only logged, with no toast.
        main.post(() -> {
            throw new IllegalStateException(new IllegalArgumentException("other"));
        });
        String said = run(": java.lang.IllegalStateException: java.lang.IllegalArgumentException: other");
        assertFalse(said, said.contains("toast"));
        main.post(() -> {
            throw new IllegalStateException(new InvalidDomainException());
        });
        said = finish();
        assertTrue(said, said.contains("toast: Error, please try again later"));
    }
}
