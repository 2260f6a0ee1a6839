/*
 * Runs the app through Device's scripted commands up to MainActivity, and checks how that screen
 * answers page loads, keys, bridge calls and Android callbacks. Each test starts with
 * is_not_first_start already true and a new Device. launch keeps issuing wait 100 until the top
 * activity is a MainActivity that is not finishing, and stores it in main. Most checks search the
 * text each run returns for lines such as started:, web: loaded, dialog: or server: stub. The
 * others read the web view through ShadowWebView, or read the stored preferences.
 */
package mainscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.data.LocalizedText;
import com.velrito.view.CustomWebView;
import com.velrito.worker.ConnectBillingClientWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.session.AppInfo;
import billing.CrashHandler;
import billing.WebBridge;
import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The main screen through the scripted device: the app launched to its main screen, the page's calls and Android's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String HOME = "https://www.comics-app.example/";
    private Application app;
    private Device device;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Written before the Device is made, so the first launch already finds it and goes on to
        // the main screen.
        prefs().edit().putBoolean("is_not_first_start", true).commit(); // the first-start panel was answered before
        device = new Device(line -> { });
    }

    @After
    public void stop() {
        device.close();
        // This state is held by the BillingClient class rather than by the test, so resetting it
        // keeps a queued payment or purchase from reaching the next test.
        BillingClient.Testing.reset();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("preferences", 0);
    }

    /** Launches through the splash until the main screen is up; returns what the device printed. */
    private String launch(String extras) {
        StringBuilder out = new StringBuilder(device.run("launch " + extras));
        // At most 150 waits of 100, because the splash hands over only after its asynchronous
        // work; a MainActivity that is already finishing is not accepted.
        for (int i = 0; i < 150 && !(device.top() instanceof MainActivity && !device.top().isFinishing()); i++) {
            out.append(device.run("wait 100"));
        }
        // Fails with the whole device log as message if the main screen never came up.
        assertTrue(out.toString(), device.top() instanceof MainActivity);
        main = (MainActivity) device.top();
        return out.toString();
    }

    private String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(device.run(line));
        }
        return out.toString();
    }

    private ShadowWebView web() {
        return Shadow.extract(main.binding.webView);
    }

    private LocalizedText texts() {
        return AppController.Companion.getInstance().localizedText.getValue();
    }

    /** A key other than back on the page (the web view's key listener). */
    private String key(int code) {
        // The key is sent as ACTION_UP only, and wait 0 then collects the output lines the key
        // caused.
        main.binding.webView.requestFocus(); // a person using the page has touched it
        main.binding.webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return run("wait 0");
    }

    @Test
    public void mainScreenLoadsHomeWithBridgeAndAppVersion() {
        launch("");
        CustomWebView view = main.binding.webView;
        assertEquals(HOME, web().getLastLoadedUrl());
        // The bridge is registered under the JavaScript name Android.
        assertTrue(web().getJavascriptInterface("Android") instanceof WebBridge);
        // The user agent must end with the app version, appended after a space.
        assertTrue(view.getSettings().getUserAgentString(), view.getSettings().getUserAgentString().endsWith(" appVersion: 1.0.0"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        // Launching also installs the app's crash handler as the process-wide default.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void linksBlockedPagesSslAndFileChooser() throws Exception {
        launch("");
        // tel: and mailto: links are not loaded in the page; they start dial and send-to intents.
        assertTrue(run("page tel:0123").contains("started: android.intent.action.DIAL tel:0123"));
        assertTrue(run("page mailto:a@b.example").contains("started: android.intent.action.SENDTO mailto:a@b.example"));
        String back = "web: loaded javascript:history.back();";
        run("page " + HOME + "comic/1");
        // A key on a page of the home site loads nothing, while YouTube and Apple ID pages are
        // sent back with history.back().
        assertFalse(key(KeyEvent.KEYCODE_ENTER).contains(back));
        run("page https://www.youtube.com/watch?v=1");
        assertTrue(key(KeyEvent.KEYCODE_ENTER).contains(back));
        main.binding.webView.loadUrl(HOME);
        run("page https://appleid.apple.com/auth");
        assertTrue(key(KeyEvent.KEYCODE_ENTER).contains(back));

        // SSL: the localized question; an untrusted certificate is never accepted, yes and no both stop the load
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), HOME);
        web().getWebViewClient().onReceivedSslError(main.binding.webView, handler, error);
        // The dialog text and both button labels come from the localized texts loaded at launch.
        assertTrue(run("wait 0").contains("dialog: \"" + texts().errorMsg.errSsl + "\" [negative: " + texts().common.no
                + "] [positive: " + texts().common.yes + "]"));
        run("dialog positive");
        web().getWebViewClient().onReceivedSslError(main.binding.webView, handler, error);
        run("wait 0", "dialog negative");
        // Both answers end in cancel and proceed is never called, so the load stops whichever
        // button is pressed.
        assertEquals(List.of("cancel", "cancel"), answers);

        // file chooser: the pick goes back to the page's callback, once
        List<Object> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = picked::add;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true tells the web view the app takes over the chooser and will answer the
        // callback.
        assertTrue(web().getWebChromeClient().onShowFileChooser(main.binding.webView, callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is started for result with request code 300, and receiveResult below is
        // matched to it by that intent.
        assertEquals(300, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // Gives back one image URI as the result data; the page's callback then receives it
        // wrapped in a one-element array.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[]{image}, (Uri[]) picked.get(0));
        // The stored callback is cleared after use, so a later result cannot answer the page a
        // second time.
        assertNull(main.binding.webView.getMFilePathCallback());
    }

    @Test
    public void backAsksThePageThenGoesBackOrLeavesOnHome() {
        launch("");
        run("page " + HOME + "comic/1");
        // the page cancels the back event: nothing happens
        main.binding.webView.requestFocus();
        // Back first asks the page by dispatching a cancelable CustomEvent through
        // evaluateJavascript; dispatchEvent gives false when the event was cancelled.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web().getLastEvaluatedJavascript().contains("new CustomEvent('event',{cancelable: true})"));
        // Answering false, as a cancelling page would, leaves the web view on the page it was
        // showing.
        web().getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals(HOME, web().getLastLoadedUrl());
        // Through the device, back on a page other than home goes back in history and keeps the
        // activity open; on home it finishes the activity.
        String out = run("key back");
        assertTrue(out, out.contains("web: loaded javascript:history.back();"));
        assertFalse(main.isFinishing());
        run("page " + HOME);
        assertTrue(run("key back").contains("screen: none (the app is closed)"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationTargetsRouteOnceAndLogoutClearsCache() {
        launch("noti_target=URL noti_params=https://x.example/n");
        // Notification extras are routed when a page finishes; the URL target opens outside the
        // app.
        assertTrue(run("page").contains("started: android.intent.action.VIEW https://x.example/n"));
        assertFalse(run("page").contains("started:")); // handled once

        launch("noti_target=MAIN noti_params=1");
        main.binding.webView.loadUrl(HOME + "event/1");
        String out = run("page");
        assertFalse(out, out.contains("callback/") || out.contains("started:"));
        // MAIN loads AppInfo.baseUrl directly, with no callback URL and no outside intent.
        assertEquals(AppInfo.baseUrl, web().getLastLoadedUrl());

        launch("noti_target=EVENT noti_params=4&2#x");
        // EVENT goes to the app-push callback with params fully percent-encoded: & becomes %26 and
        // # becomes %23.
        assertTrue(run("page").contains("web: loaded " + AppInfo.baseUrl + "callback/app-push?target=EVENT&params=4%262%23x\n"));

        launch("noti_target=URL"); // no params: nothing opens, and the app goes on
        String none = run("page");
        assertFalse(none, none.contains("started:") || none.contains("error:"));

        // Only the logout-success page clears the cache, disk files included; the logout page
        // itself does not.
        run("page " + HOME + "member/logout");
        assertFalse(web().wasClearCacheCalled());
        run("page " + HOME + "member/logout-success");
        assertTrue(web().wasClearCacheCalled() && web().didClearCacheIncludeDiskFiles());
    }

    /** Makes the store hold a paid, unacknowledged purchase for the trade (as a test alone may). */
    private void ownPurchase(String tradeId) {
        // The listener ignores updates, since only the purchase left in the store matters to the
        // test.
        BillingClient store = BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build();
        List<ProductDetails> details = new ArrayList<>();
        store.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(QueryProductDetailsParams.Product
                .newBuilder().setProductId("coin_100").setProductType("inapp").build())).build(), (result, list) -> details.addAll(list));
        // Lets the asynchronous product query deliver before details.get(0) is read.
        run("wait 0");
        BillingClient.Testing.payNext(true);
        store.launchBillingFlow(null, BillingFlowParams.newBuilder().setObfuscatedAccountId(tradeId).setProductDetailsParamsList(
                List.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
        run("wait 0");
    }

    /** The billing-connection works WorkManager knows, by id (it keeps them across tests in one process). */
    private Map<UUID, WorkInfo.State> connectWork() throws Exception {
        Map<UUID, WorkInfo.State> work = new HashMap<>();
        // Finds the works by the worker's class name used as tag; get() waits for the query's
        // future.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(ConnectBillingClientWorker.class.getName()).get()) {
            work.put(info.getId(), info.getState());
        }
        return work;
    }

    @Test
    public void shopMyAndHomeRecoverPurchasesAndHomeConnectsBilling() throws Exception {
        launch("");
        // Works left by earlier tests are noted first and removed from each later snapshot, so
        // only the works this page load enqueues are counted.
        Set<UUID> before = connectWork().keySet();
        run("page");
        Map<UUID, WorkInfo.State> work = new HashMap<>();
        // Polls up to 50 times until a new work has succeeded; the check on the set of states then
        // requires every new work to have succeeded.
        for (int i = 0; i < 50 && !work.containsValue(WorkInfo.State.SUCCEEDED); i++) {
            run("wait 100");
            work = connectWork();
            work.keySet().removeAll(before);
        }
        assertEquals(Collections.singleton(WorkInfo.State.SUCCEEDED), new HashSet<>(work.values()));

        ownPurchase("T9001");
        String inquiry = "server: stub > GET purchase.service.example /v1/app/T9001/inquiry";
        // The shop and my pages both send an inquiry for the trade id of the unacknowledged
        // purchase.
        assertTrue(run("page " + HOME + "shop/list").contains(inquiry));
        assertTrue(run("page " + HOME + "my/coins").contains(inquiry));
        int works = connectWork().size();
        // An event page neither sends an inquiry nor enqueues a work; the home page does both,
        // adding exactly one connection work.
        assertFalse(run("page " + HOME + "event/1").contains(inquiry));
        assertEquals(works, connectWork().size());
        assertTrue(run("page " + HOME).contains(inquiry));
        assertEquals(works + 1, connectWork().size());
    }

    @Test
    public void bridgeBasics() {
        launch("");
        assertTrue(run("js jsShowToast Saved").contains("toast: Saved"));
        assertTrue(run("js jsShare https://x.example/s").contains("started: android.intent.action.CHOOSER extras="
                + "{android.intent.extra.INTENT=(android.intent.action.SEND extras={android.intent.extra.TEXT=https://x.example/s})}"));
        assertTrue(run("js jsOpenBrowser https://x.example/o").contains("started: android.intent.action.VIEW https://x.example/o"));
        assertTrue(run("js jsSendVersion").contains("js: returned 1.0.0"));
        // The permission is read at call time: false until POST_NOTIFICATIONS is granted on the
        // shadow app, then true.
        assertTrue(run("js jsIsPushGranted").contains("js: returned false"));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(run("js jsIsPushGranted").contains("js: returned true"));
        String out = run("js jsDeviceId");
        // The device id comes back as a lowercase UUID string.
        assertTrue(out, out.matches("(?s).*js: returned [0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\n.*"));
        assertTrue(run("js jsSetUserInfo 7").contains("pref: preferences.user_info=7"));
        AppsFlyerLib.getInstance().setDebugLog(true); // the attribution library tells what it was asked
        // Cleared so the check below sees only log lines from this jsUserJoin call.
        ShadowLog.clear();
        run("js jsUserJoin {\"method\":\"email\"}"); // the sign-up is logged in variant 3 only
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.startsWith("AppsFlyer") && log.msg.contains("[LogEvent")));
        // Changing the variant while the app runs is enough; the second jsUserJoin reads the new
        // value and logs the event.
        AppInfo.environment = 3;
        run("js jsUserJoin {\"method\":\"email\"}");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.startsWith("AppsFlyer") && log.msg.contains("[LogEvent")));
    }

    @Test
    public void bridgeDialogsOpenInBrowserOrWebViewAndCancelCloses() {
        launch("");
        // jsConfirm shows a one-button dialog with the given ok label, and positive only closes
        // it.
        assertTrue(run("js jsConfirm {\"ok\":\"Fine\",\"message\":\"Saved.\"}").contains("dialog: \"Saved.\" [positive: Fine]"));
        assertTrue(run("dialog positive").contains("dialog: closed"));
        String ask = "{\"ok\":\"Go\",\"cancel\":\"Stay\",\"message\":\"Open it?\",\"url\":\"%s\"}";
        assertTrue(run("js jsBrowserAction " + String.format(ask, "https://x.example/b"))
                .contains("dialog: \"Open it?\" [negative: Stay] [positive: Go]"));
        String out = run("dialog positive");
        // The browser action opens the URL outside the app without loading it in the web view; the
        // webview action below does the reverse.
        assertTrue(out, out.contains("started: android.intent.action.VIEW https://x.example/b") && !out.contains("web: loaded"));
        run("js jsWebviewAction " + String.format(ask, HOME + "event/2"));
        out = run("dialog positive");
        assertTrue(out, out.contains("web: loaded " + HOME + "event/2") && !out.contains("started:"));
        // Both dialogs are asked for before either is answered; the two negatives close them and
        // open neither URL.
        run("js jsWebviewAction " + String.format(ask, HOME + "event/3"), "js jsBrowserAction " + String.format(ask, "https://x.example/c"));
        out = run("dialog negative", "dialog negative");
        assertFalse(out, out.contains("started:") || out.contains("web: loaded"));
        assertTrue(out, out.contains("dialog: closed"));
    }

    @Test
    public void clearCacheKeepsPreferencesAndFiles() throws Exception {
        launch("");
        File data = app.getDataDir();
        // Files go into the internal cache, the web view's data folder, the external cache, files
        // and shared_prefs; only the first three must be gone after jsClearCache.
        File cached = touch(new File(app.getCacheDir(), "img/1.png"));
        File webData = touch(new File(data, "app_webview/Cookies"));
        File external = touch(new File(app.getExternalCacheDir(), "x.bin"));
        File kept = touch(new File(data, "files/book.json"));
        File pref = touch(new File(data, "shared_prefs/other.xml"));
        assertTrue(run("js jsClearCache").contains("toast: " + texts().cache.clear));
        assertFalse(cached.exists() || webData.exists() || external.exists());
        assertTrue(kept.exists() && pref.exists());
    }

    private static File touch(File file) throws Exception {
        // Creates the parent folders first; createNewFile returning true shows the file did not
        // exist before.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void notificationSettingsReloadOnReturn() {
        launch("");
        String settings = "started: android.settings.APP_NOTIFICATION_SETTINGS extras={android.provider.extra.APP_PACKAGE=" + app.getPackageName() + "}";
        // Both calls open the app's notification settings without a reload; the page reloads only
        // when back returns to the screen.
        for (String call : new String[]{"js jsMoveToPushSetting", "js jsPushSetting"}) {
            String out = run(call);
            assertTrue(out, out.contains(settings) && !out.contains("web: reloaded"));
            assertTrue(run("key back").contains("web: reloaded"));
        }
        assertFalse(run("js jsTapjoy", "js jsLastPurchaseCheck").contains("web: reloaded")); // variant 1 has no offer wall
    }

    @Test
    public void pushDialogAgreeDisagreeAndSettingsOffer() {
        // With show_push_popup true the launch shows the push panel; the device lists its agree
        // and disagree buttons in the output.
        prefs().edit().putBoolean("show_push_popup", true).commit();
        String out = launch("");
        assertTrue(out, out.contains("#btn_push_agree] [") && out.contains("#btn_push_disagree]"));
        out = run("tap btn_push_disagree");
        // Disagree closes the panel and shows the disagree text after a backslash-n in the output;
        // it stores is_send_push as the string false and clears show_push_popup.
        assertTrue(out, out.contains("dialog: closed") && out.contains("\\n" + texts().push.disagree));
        assertEquals("false", prefs().getString("is_send_push", ""));
        assertFalse(prefs().getBoolean("show_push_popup", true));

        // agree with notifications refused: the settings offer; back from the settings with them allowed
        prefs().edit().putBoolean("show_push_popup", true).commit();
        launch("");
        // Agree without the notification permission stores is_send_push as true and offers the
        // settings in a dialog with the errPushDenied text.
        out = run("tap btn_push_agree");
        assertTrue(out, out.contains("\"" + texts().errorMsg.errPushDenied + "\" [negative: " + texts().common.no + "] [positive: "));
        assertEquals("true", prefs().getString("is_send_push", ""));
        assertTrue(run("dialog positive").contains("started: android.settings.APP_NOTIFICATION_SETTINGS extras={android.provider.extra.APP_PACKAGE="
                + app.getPackageName() + "} (for result"));
        // Granted before back, so the return from settings finds notifications allowed, shows the
        // agree text and closes the dialog.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        out = run("key back");
        assertTrue(out, out.contains("\\n" + texts().push.agree) && out.contains("dialog: closed"));

        prefs().edit().putBoolean("show_push_popup", true).commit();
        launch("");
        // The permission is still granted from above, so agree closes the panel at once with no
        // settings offer.
        out = run("tap btn_push_agree");
        assertTrue(out, out.contains("dialog: closed") && out.contains("\\n" + texts().push.agree));
    }

    @Test
    public void pushKeySentWithPendingAgreementOnceAndLogout() {
        // A stored true is the pending agreement that the first key request also sends.
        prefs().edit().putString("is_send_push", "true").commit();
        launch("");
        // Gives the device the push token fcm-7, which the later requests carry.
        run("token fcm-7");
        String out = run("js jsRequestPushKey AK1");
        // The first call logs its argument to the page console, posts the token, sends the
        // agreement as a PUT and then empties is_send_push.
        assertTrue(out, out.contains("web: loaded javascript:console.log(\"AK1\");"));
        assertTrue(out, out.contains("server: stub > POST api.service.example /balcony-api/app/push {\"pushKey\":\"fcm-7\"}"));
        assertTrue(out, out.contains("server: stub > PUT api.service.example /balcony-api/app/push {\"isAgreePush\":\"true\",\"isAgreeNightPush\":\"true\"}"));
        assertTrue(out, out.contains("pref: preferences.is_send_push=\n"));
        out = run("js jsRequestPushKey AK2");
        // With is_send_push emptied, the second call only posts the key.
        assertTrue(out, out.contains("POST api.service.example /balcony-api/app/push") && !out.contains("PUT"));
        out = run("js jsDeletePush AK3");
        // jsDeletePush sends the logout request with the app version, the token and the device id.
        assertTrue(out, out.contains("server: stub > PUT api.service.example /balcony-api/app/logout {\"version\":\"1.0.0\",\"pushKey\":\"fcm-7\",\"deviceId\":\"5d1e4c3b2a190807\"}"));
    }
}
