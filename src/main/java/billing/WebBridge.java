/*
 * Exposes methods to the JavaScript of a web page through @JavascriptInterface. The WebView calls
 * these methods off the UI thread. Methods that touch the UI usually post a Runnable to a Handler
 * on the main looper; network calls are launched as coroutines on a fresh scope over the main
 * dispatcher. Several methods read or write the private SharedPreferences file "preferences",
 * using the keys push_token, is_send_push and user_info. Login, purchase, share and settings work
 * is handed to LoginTask, KeyFetchTask, UserJoinTask and NotificationSettingsTask; most of these
 * are built with an integer code.
 */
package billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.data.Cache;
import com.velrito.data.LocalizedText;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.network.ApiService;
import app.network.AgreePushListener;
import app.network.CheckPushCoroutine;
import app.network.LogoutCoroutine;
import app.network.NetworkConfig;
import app.network.PurchaseCoroutine;
import app.session.AppInfo;

import crash.CrashReporter;

import helper.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

// Methods exposed to the JavaScript of the web page.
public final class WebBridge {
    /**
     * Used to load URLs, start activities and show messages; the login and dialog callback classes
     * reach it as bridge.activity.
     */
    public final MainActivity activity;
    /**
     * Supplies the main looper for posted tasks and opens the shared preferences.
     */
    public final Context context;

    public WebBridge(Context mContext, MainActivity mActivity) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        context = mContext;
        activity = mActivity;
    }

    /**
     * Reads ok, message, cancel and url from the JSON. getString throws JSONException when any key
     * is missing, and in that case nothing is posted. The values go to a main-thread KeyFetchTask
     * with code 0.
     */
    @JavascriptInterface
    public final void jsBrowserAction(String json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject jsonObject = new JSONObject(json);
        String ok = jsonObject.getString("ok");
        String message = jsonObject.getString("message");
        String cancel = jsonObject.getString("cancel");
        String url = jsonObject.getString("url");
        new Handler(context.getMainLooper()).post(new KeyFetchTask(ok, cancel, message, this, url, 0));
    }

    /**
     * Empties the app's data directory, which is the parent of the cache directory, and the app's
     * directory on external storage. In both, the shared_prefs and files entries are kept. It then
     * shows the localized cache-cleared toast.
     */
    @JavascriptInterface
    public final void jsClearCache() {
        MainActivity mainActivity = activity;
        // Once the activity is finishing, nothing is deleted and no toast appears.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            // Deletes every app data directory except preferences and files.
            String parent = mainActivity.getCacheDir().getParent();
            File file = new File(parent);
            if (file.exists()) {
                // File.list returns null on an I/O error; the null check then throws before
                // anything is deleted.
                String[] children = file.list();
                Intrinsics.checkNotNullExpressionValue(children, "children");
                for (String child : children) {
                    if (!Intrinsics.areEqual(child, "shared_prefs") && !Intrinsics.areEqual(child, "files")) {
                        SocialLoginActivity.deleteRecursively(mainActivity, new File(file, child));
                    }
                }
            }
            // This parent is the app's own folder on external storage. Its entries, such as cache,
            // are removed by the same rule as the internal ones.
            File externalCacheDir = mainActivity.getExternalCacheDir();
            // No external storage: there is nothing there to delete.
            if (externalCacheDir != null) {
                String externalParent = externalCacheDir.getParent();
                File externalFile = new File(externalParent);
                if (externalFile.exists()) {
                    String[] externalChildren = externalFile.list();
                    Intrinsics.checkNotNullExpressionValue(externalChildren, "children");
                    for (String child : externalChildren) {
                        if (!Intrinsics.areEqual(child, "shared_prefs") && !Intrinsics.areEqual(child, "files")) {
                            SocialLoginActivity.deleteRecursively(mainActivity, new File(externalFile, child));
                        }
                    }
                }
            }
            LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
            // Throws if the localized text has not loaded, after the files are already gone.
            Intrinsics.checkNotNull(localizedText);
            Cache cache = localizedText.cache;
            // Duration 0 is Toast.LENGTH_SHORT; with no cache section the text passed is null.
            Toast.makeText(mainActivity, cache != null ? cache.clear : null, 0).show();
        }
    }

    /**
     * Parses ok and message and shows them with AppHelper.showMessage on the main thread. The
     * posted lambda holds the parsed strings, so a later call cannot change a pending message.
     */
    @JavascriptInterface
    public final void jsConfirm(String json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject jsonObject = new JSONObject(json);
        String ok = jsonObject.getString("ok");
        String message = jsonObject.getString("message");
        new Handler(context.getMainLooper()).post(() -> AppHelper.showMessage(activity, ok, message));
    }

    /**
     * Sends the stored push token, the app version and the device id, with a bearer authorization,
     * through LogoutCoroutine. The result goes to PushCallback, which ignores it.
     */
    @JavascriptInterface
    public final void jsDeletePush(String accessKey) {
        Intrinsics.checkNotNullParameter(accessKey, "accessKey");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ES, Context.MODE_PRIVATE)");
        // With no stored token the default gives "", so pushKey is sent empty.
        String pushToken = String.valueOf(sharedPreferences.getString("push_token", ""));
        PushCallback callback = new PushCallback();
        ApiService apiService = NetworkConfig.apiService;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Context applicationContext = AppController.Companion.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "AppController.instance.applicationContext");
        map.put("version", AppInfo.getVersionName(applicationContext));
        map.put("pushKey", pushToken);
        Context applicationContext2 = AppController.Companion.getInstance().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "AppController.instance.applicationContext");
        map.put("deviceId", AppInfo.getDeviceId(applicationContext2));
        // For example, accessKey abc gives the header value "Bearer abc".
        String authorization = "Bearer ".concat(accessKey);
        // Each call creates a new scope and keeps no reference to it, so the request cannot be
        // cancelled from here.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(apiService, authorization, map, callback, null));
    }

    /**
     * Asks Google Play services for the advertising id. The call blocks, which is acceptable here
     * because bridge methods are not called on the UI thread. Its exceptions reach the JavaScript
     * caller. A null or empty id becomes "", so a normal return is always a string.
     */
    @JavascriptInterface
    public final String jsDeviceId() throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        if (id == null || id.length() == 0) {
            return "";
        }
        return id;
    }

    /**
     * Posts a LoginTask with code 6 and the unchanged callback URL to the main thread.
     */
    @JavascriptInterface
    public final void jsFaceBookLogin(String callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        new Handler(context.getMainLooper()).post(new LoginTask(this, callbackUrl, 6));
    }

    /**
     * The same as the Facebook login, but with code 5.
     */
    @JavascriptInterface
    public final void jsGoogleLogin(String callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        new Handler(context.getMainLooper()).post(new LoginTask(this, callbackUrl, 5));
    }

    /**
     * Uses the two-argument LoginTask constructor, which takes no code, and passes the page's
     * purchase data to the main thread.
     */
    @JavascriptInterface
    public final void jsGooglePurchase(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        new Handler(context.getMainLooper()).post(new LoginTask(data, this));
    }

    /**
     * The same as the Facebook login, but with code 4.
     */
    @JavascriptInterface
    public final void jsLineLogin(String callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        new Handler(context.getMainLooper()).post(new LoginTask(this, callbackUrl, 4));
    }

    /**
     * Opens the system notification settings for this app through the activity's settingsLauncher.
     * The APP_PACKAGE extra names the app whose page opens.
     */
    @JavascriptInterface
    public final void jsMoveToPushSetting() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        MainActivity mainActivity = activity;
        intent.putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
        mainActivity.settingsLauncher.launch(intent);
    }

    /**
     * Starts a VIEW intent directly, with no confirming dialog as in the dialog-based actions.
     */
    @JavascriptInterface
    public final void jsOpenBrowser(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Works in three steps. First it posts LoginTask code 3 with the access key. Next it sends the
     * stored push token through PurchaseCoroutine. Finally, if a value is waiting in is_send_push,
     * it sends the push agreement through CheckPushCoroutine.
     */
    @JavascriptInterface
    public final void jsRequestPushKey(String accessKey) {
        Intrinsics.checkNotNullParameter(accessKey, "accessKey");
        Context context = this.context;
        new Handler(context.getMainLooper()).post(new LoginTask(this, accessKey, 3));
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ES, Context.MODE_PRIVATE)");
        // This token is read at call time; the task posted above may not have run yet.
        String pushToken = String.valueOf(sharedPreferences.getString("push_token", ""));
        PurchaseCallback callback = new PurchaseCallback();
        ApiService apiService = NetworkConfig.apiService;
        String authorization = "Bearer ".concat(accessKey);
        // The registration body holds only pushKey, unlike the deletion request, which adds the
        // version and device id.
        LinkedHashMap<String, String> map = MapsKt.linkedMapOf();
        map.put("pushKey", pushToken);
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        PurchaseCoroutine purchaseCoroutine;
        purchaseCoroutine = new PurchaseCoroutine(apiService, authorization, map, callback, null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, purchaseCoroutine);
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPrefere\u2026ES, Context.MODE_PRIVATE)");
        String isSendPush = String.valueOf(sharedPreferences2.getString("is_send_push", ""));
        // A pending push agreement is sent once and then cleared.
        if (isSendPush.length() > 0) {
            // Only success clears the waiting value. After an error it stays stored and is sent
            // again on the next call.
            AgreePushListener listener = new AgreePushListener() {
                @Override
                public final void onSuccess(String isAgreePush) {
                    Intrinsics.checkNotNullParameter(isAgreePush, "isAgreePush");
                    Context bridgeContext = WebBridge.this.context;
                    Intrinsics.checkNotNullParameter(bridgeContext, "context");
                    SharedPreferences preferences = bridgeContext.getSharedPreferences("preferences", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026ES, Context.MODE_PRIVATE)");
                    preferences.edit().putString("is_send_push", "").apply();
                }

                @Override
                public final void onError(String error) {
                }
            };
            LinkedHashMap<String, String> agreeMap = new LinkedHashMap<>();
            agreeMap.put("isAgreePush", isSendPush);
            // In environment 1 the same value also goes out as isAgreeNightPush. For example, a
            // stored v is sent as isAgreePush v and isAgreeNightPush v.
            if (1 == AppInfo.environment) {
                agreeMap.put("isAgreeNightPush", isSendPush);
            }
            String agreeAuthorization = "Bearer ".concat(accessKey);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mainDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckPushCoroutine(apiService, agreeAuthorization, agreeMap, listener, isSendPush, null));
        }
    }

    /**
     * Returns the installed versionName. If the package lookup fails, it logs the package name to
     * the crash reporter and returns "".
     */
    @JavascriptInterface
    public final String jsSendVersion() {
        Context context = activity;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "pInfo.versionName");
            return versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            CrashReporter crashReporter = CrashReporter.getInstance();
            String packageName = context.getPackageName();
            crashReporter.core.log(packageName);
            return "";
        }
    }

    /**
     * Stores the integer under user_info as a decimal string, so 42 is saved as "42"; apply writes
     * it in the background. In environment 3 the same string also becomes the AppsFlyer customer
     * id, and a session is logged.
     */
    @JavascriptInterface
    public final void jsSetUserInfo(int userInfo) {
        Context mContext = this.context;
        Intrinsics.checkNotNullParameter(mContext, "context");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ES, Context.MODE_PRIVATE)");
        String value = String.valueOf(userInfo);
        Intrinsics.checkNotNullParameter(value, "str");
        sharedPreferences.edit().putString("user_info", value).apply();
        if (3 == AppInfo.environment) {
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(String.valueOf(userInfo), mContext);
        }
    }

    /**
     * Posts LoginTask code 2 with the URL to the main thread.
     */
    @JavascriptInterface
    public final void jsShare(String urlString) {
        Intrinsics.checkNotNullParameter(urlString, "urlString");
        new Handler(context.getMainLooper()).post(new LoginTask(this, urlString, 2));
    }

    /**
     * Shows a short toast, with duration 0, on the calling thread without posting to the main
     * looper.
     */
    @JavascriptInterface
    public final void jsShowToast(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            Toast.makeText(mainActivity, message, 0).show();
        }
    }

    /**
     * The same as the Facebook login, but with code 0.
     */
    @JavascriptInterface
    public final void jsTwitterLogin(String callbackUrl) {
        Intrinsics.checkNotNullParameter(callbackUrl, "callbackUrl");
        new Handler(context.getMainLooper()).post(new LoginTask(this, callbackUrl, 0));
    }

    /**
     * Posts UserJoinTask with the raw data and code 0; unlike the other tasks, it is not given the
     * bridge.
     */
    @JavascriptInterface
    public final void jsUserJoin(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        new Handler(context.getMainLooper()).post(new UserJoinTask(data, 0));
    }

    /**
     * Takes the same JSON keys and fails the same way on a missing key as jsBrowserAction, but
     * KeyFetchTask receives code 1.
     */
    @JavascriptInterface
    public final void jsWebviewAction(String json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject jsonObject = new JSONObject(json);
        String ok = jsonObject.getString("ok");
        String message = jsonObject.getString("message");
        String cancel = jsonObject.getString("cancel");
        String url = jsonObject.getString("url");
        new Handler(context.getMainLooper()).post(new KeyFetchTask(ok, cancel, message, this, url, 1));
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, so the result is true only when POST_NOTIFICATIONS
     * is granted.
     */
    @JavascriptInterface
    public final boolean jsIsPushGranted() {
        return ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    /**
     * Posts NotificationSettingsTask code 2 to the main thread.
     */
    @JavascriptInterface
    public final void jsLastPurchaseCheck() {
        new Handler(context.getMainLooper()).post(new NotificationSettingsTask(this, 2));
    }

    /**
     * Posts NotificationSettingsTask code 0; the activity's main looper is the same one that the
     * context returns.
     */
    @JavascriptInterface
    public final void jsPushSetting() {
        new Handler(activity.getMainLooper()).post(new NotificationSettingsTask(this, 0));
    }

    /**
     * Posts NotificationSettingsTask code 1 to the main thread.
     */
    @JavascriptInterface
    public final void jsTapjoy() {
        new Handler(context.getMainLooper()).post(new NotificationSettingsTask(this, 1));
    }
}
