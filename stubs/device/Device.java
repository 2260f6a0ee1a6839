// The scripted device that plays Android's and the user's part for the app under Robolectric: its core, one script line at a time.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.StubServers;

/**
 * Runs inside a Robolectric test (the main looper is this thread). Prints after each action what a
 * person would see, each line indented by two spaces; run returns the same text.
 */
public final class Device implements AutoCloseable {

    /** An activity the device created, and the request it answers (null when not started for a result). */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Request request;
        boolean resumed;

        Activity get() {
            return controller.get();
        }
    }

    /** A start for a result: the caller waits for it. */
    private static final class Request {
        final Intent intent;
        final int code;
        final Activity caller;
        boolean outside;

        Request(Intent intent, int code, Activity caller) {
            this.intent = intent;
            this.code = code;
            this.caller = caller;
        }
    }

    private final Consumer<String> out;
    private final Application app;
    private final String pkg;
    private final List<Screen> stack = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final ConcurrentLinkedQueue<String> events = new ConcurrentLinkedQueue<>();
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<WebView, String> webSeen = new IdentityHashMap<>();
    private final Map<WebView, Integer> reloadsSeen = new IdentityHashMap<>();
    private String jsSeen;
    private final Map<Integer, Notification> notesSeen = new HashMap<>();
    private Map<String, Map<String, ?>> prefsSeen = new TreeMap<>();
    private String screenSeen = "none", dialogSeen = "";
    private int toastsSeen;
    private int flowsSeen = com.android.billingclient.api.BillingClient.Testing.launchedFlows().size();
    private int billingLogsSeen = ShadowLog.getLogsForTag("BillingManager").size();
    private boolean newProcess;
    private HandlerThread bridgeThread;
    private StringBuilder said = new StringBuilder();
    private long clock = System.nanoTime();

    public Device(Consumer<String> out) throws Exception {
        this.out = out;
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // Uncaught exceptions from any thread are only recorded and printed here, and the run goes
        // on, whereas Android's default handler ends the app's process after such a crash.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> events.add("crash in " + t.getName() + ": " + trace(e)));
        // Retrofit asks the VM's name whether it runs on Android, where it answers on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Device.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        installCertificate();
        app.getApplicationInfo().processName = pkg; // Android names the app's process after its package
        // Every run gets this same fixed value, whereas Android 8 and later give each combination
        // of app signing key, user and device its own value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e4c3b2a190807"); // this device's id
        StubServers.setLog(line -> events.add("server: " + line));
        StubServers.start();
        prefsSeen = prefs();
        toastsSeen = shadowOf(app).getShownToasts().size();
    }

    /** Runs every line of the script, printing as it goes. */
    public void runScript(BufferedReader script) throws IOException {
        for (String line; (line = script.readLine()) != null; ) {
            run(line);
        }
    }

    /** Runs one script line and returns what it printed. */
    public String run(String line) {
        said = new StringBuilder();
        line = line.trim();
        if (line.isEmpty()) {
            return "";
        }
        out.accept("> " + line);
        if (line.startsWith("#")) {
            return "";
        }
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        long wait = 0;
        try {
            switch (words[0]) {
                case "launch": launch(values(rest)); break;
                case "tap": tap(rest); break;
                case "dialog": dialog(rest); break;
                case "permissions": permissions(rest); break;
                case "js": js(rest); break;
                case "page": page(rest); break;
                case "key": key(rest); break;
                case "result": result(rest); break;
                case "push": push(values(rest)); break;
                case "token": service().onNewToken(rest); break;
                case "env": env(Integer.parseInt(rest)); break;
                case "wait": wait = rest.isEmpty() ? 1000 : Long.parseLong(rest); break;
                default: say("unknown action: " + words[0]);
            }
        } catch (Throwable e) {
            say("error: " + trace(e));
        }
        settle(wait);
        return said.toString();
    }

    /** The activity on top, or null when no screen is open. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @Override
    public void close() {
        if (bridgeThread != null) {
            bridgeThread.quit();
        }
        StubServers.setLog(System.out::println);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    // --- actions ---

    private void launch(Map<String, String> extras) throws Exception {
        if (newProcess) {
            newProcess = false;
            // Only the application's onCreate runs again here. In a real new process, the app's
            // static fields and singletons would also start fresh, so state the code keeps in them
            // carries over into the next launch.
            app.onCreate();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
        String link = extras.remove("data"); // a link the launcher is opened with
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        extras.forEach(intent::putExtra);
        open(intent, null);
    }

    private void tap(String id) {
        View view = null;
        Dialog dialog = showingDialog();
        int res = id.contains(":") ? app.getResources().getIdentifier(id, null, null)
                : app.getResources().getIdentifier(id, "id", pkg);
        if (res != 0 && dialog != null) {
            view = dialog.getWindow().getDecorView().findViewById(res);
        }
        if (res != 0 && view == null && top() != null) {
            view = top().getWindow().getDecorView().findViewById(res);
        }
        if (view == null || !visible(view)) {
            say("tap: no visible view " + id);
            return;
        }
        view.performClick();
    }

    private void dialog(String which) {
        Dialog dialog = showingDialog();
        if (!which.matches("positive|negative|neutral|cancel")) {
            say("dialog: positive, negative, neutral or cancel?");
            return;
        }
        if (dialog == null) {
            say("dialog: none showing");
            return;
        }
        if (which.equals("cancel")) {
            if (((ShadowDialog) Shadow.extract(dialog)).isCancelable()) {
                dialog.cancel();
            } else {
                say("dialog: not cancelable");
            }
            return;
        }
        int button = which.equals("positive") ? android.R.id.button1 : which.equals("negative") ? android.R.id.button2 : android.R.id.button3;
        View view = dialog.getWindow().getDecorView().findViewById(button);
        if (view == null || !visible(view)) {
            say("dialog: no " + which + " button");
            return;
        }
        view.performClick();
    }

    private void permissions(String answer) {
        boolean grant = answer.equals("grant");
        if (!grant && !answer.equals("deny")) {
            say("permissions: grant or deny?");
            return;
        }
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            say("permissions: nothing asked");
            return;
        }
        String[] names = request.requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
        }
        say("permissions: " + (grant ? "granted " : "denied ") + String.join(", ", names) + " (request " + request.requestCode + ")");
        activity.onRequestPermissionsResult(request.requestCode, names, results);
    }

    /** The page calls a method of the object the app registered with addJavascriptInterface. */
    private void js(String call) throws Exception {
        String[] parts = call.split("\\s+", 2);
        Object bridge = null;
        for (int i = stack.size() - 1; i >= 0 && bridge == null; i--) {
            for (WebView web : webViews(stack.get(i).get().getWindow().getDecorView())) {
                Map<String, Object> registered = ReflectionHelpers.getField(Shadow.extract(web), "javascriptInterfaces");
                if (!registered.isEmpty()) {
                    bridge = registered.values().iterator().next();
                }
            }
        }
        if (bridge == null) {
            say("js: no page with a bridge");
            return;
        }
        Method method = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(parts[0]) && m.isAnnotationPresent(JavascriptInterface.class)
                    && (method == null || m.getParameterCount() == (parts.length > 1 ? 1 : 0))) {
                method = m;
            }
        }
        if (method == null) {
            say("js: the bridge has no method " + parts[0]);
            return;
        }
        Object[] args = new Object[method.getParameterCount()];
        if (args.length == 1) {
            String arg = parts.length > 1 ? parts[1] : null;
            // Only int and String parameters get a value here; any other parameter type receives
            // the script text unchanged. The real bridge converts JavaScript values to other Java
            // types too, such as booleans, longs and doubles.
            args[0] = method.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(arg) : arg;
        }
        Method target = method;
        Object receiver = bridge;
        Object[] returned = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        if (bridgeThread == null) {
            bridgeThread = new HandlerThread("JavaBridge"); // the web view's thread for page calls, with a looper
            bridgeThread.start();
        }
        new Handler(bridgeThread.getLooper()).post(() -> {
            try {
                returned[0] = target.invoke(receiver, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                events.add("crash in JavaBridge: " + trace(e.getCause()));
            } catch (IllegalAccessException e) {
                events.add("js: " + e);
            }
            done.countDown();
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            sweep();
        }
        if (method.getReturnType() != void.class) {
            say("js: returned " + returned[0]);
        }
    }

    /**
     * The page at url (or, with no url, the one the app loaded) finished loading. A navigation asks
     * the app first; a redirect the server answers is a navigation too, as in a real engine.
     */
    private void page(String url) {
        WebView web = topWebView();
        if (web == null) {
            say("page: no web view on the screen");
            return;
        }
        ShadowWebView shadow = Shadow.extract(web);
        WebViewClient client = shadow.getWebViewClient();
        boolean ask = !url.isEmpty();
        url = ask ? url : shadow.getLastLoadedUrl();
        // At most five redirects are followed. If the fifth hop still redirects, the URL reached
        // is treated as the finished page, whereas a real engine follows more redirects before it
        // gives up.
        for (int hops = 0; url != null && hops < 5; hops++) {
            if (ask && client != null && client.shouldOverrideUrlLoading(web, request(url, hops > 0))) {
                say("page: the app handled " + url);
                return;
            }
            String next = redirect(url);
            for (String line; (line = events.poll()) != null; ) {
                say(line);
            }
            if (next == null) {
                break;
            }
            say("page: " + url + " redirects to " + next);
            url = next;
            ask = true;
        }
        shadow.pushEntryToHistory(url);
        engine(web).progress = 100;
        if (client != null) {
            client.doUpdateVisitedHistory(web, url, false);
            client.onPageFinished(web, url);
        }
    }

    /** Where the server sends a page on (the stand-in servers answer; other hosts are not reached). */
    private static String redirect(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            c.disconnect();
            return code / 100 == 3 && location != null ? new java.net.URL(new java.net.URL(url), location).toString() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Back: down and up to the top activity; the page answers the app's back-event script with true. */
    private void key(String name) {
        Activity activity = top();
        if (!name.equals("back") || activity == null) {
            say("key: " + (activity == null ? "no screen" : "unknown key " + name));
            return;
        }
        Request other = otherApp();
        if (other != null) {
            deliver(other, Activity.RESULT_CANCELED, null); // back from the other app's screen
            return;
        }
        WebView web = topWebView();
        if (web != null && activity.getCurrentFocus() == null) {
            web.requestFocus(); // a person using the page has touched it
        }
        for (Screen s : stack) {
            for (WebView w : webViews(s.get().getWindow().getDecorView())) {
                ValueCallback<String> pending = ((ShadowWebView) Shadow.extract(w)).getLastEvaluatedJavascriptCallback();
                if (pending != null) {
                    answered.add(pending);
                }
            }
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        for (boolean again = true; again; ) {
            again = false;
            sweep();
            for (int i = stack.size() - 1; i >= 0; i--) {
                for (WebView w : webViews(stack.get(i).get().getWindow().getDecorView())) {
                    ValueCallback<String> callback = ((ShadowWebView) Shadow.extract(w)).getLastEvaluatedJavascriptCallback();
                    if (callback != null && answered.add(callback)) {
                        say("page: the back event was not cancelled (true)");
                        // The callback always gets "true" here, whatever script the app evaluated.
                        // In a real page, the value comes from running that script.
                        callback.onReceiveValue("true");
                        again = true;
                    }
                }
            }
        }
    }

    private void result(String args) throws Exception {
        String[] parts = args.split("\\s+", 3);
        int code = Integer.parseInt(parts[0]);
        int resultCode = parts[1].equalsIgnoreCase("ok") ? Activity.RESULT_OK
                : parts[1].equalsIgnoreCase("canceled") ? Activity.RESULT_CANCELED : Integer.parseInt(parts[1]);
        Map<String, String> extras = values(parts.length > 2 ? parts[2] : "");
        Intent data;
        if (code == 64205) {
            data = com.google.android.gms.auth.api.signin.GoogleSignInActivity.resultIntent(extras);
        } else if (code == 64207) {
            data = com.linecorp.linesdk.auth.LineAuthenticationActivity.resultIntent(extras);
        } else {
            data = new Intent();
            extras.forEach(data::putExtra);
        }
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.get(i);
            if (request.code == code) {
                for (Screen s : stack) {
                    if (s.request == request) {
                        s.request = null;
                        s.get().finish(); // the screen that was asked answers and closes
                    }
                }
                deliver(request, resultCode, data);
                return;
            }
        }
        if (top() == null) {
            say("result: no screen");
            return;
        }
        say("result: " + resultCode + " for request " + code + " to " + top().getClass().getSimpleName());
        shadowOf(top()).callOnActivityResult(code, resultCode, data);
    }

    private void push(Map<String, String> data) throws Exception {
        FirebaseMessagingService service = service();
        int before = notifications().length;
        service.onMessageReceived(new RemoteMessage(data));
        long end = System.currentTimeMillis() + 10000;
        while (notifications().length == before && System.currentTimeMillis() < end) {
            sweep();
            Thread.sleep(20);
        }
    }

    /** The app's messaging service, found as Firebase finds it: by its intent filter. */
    private FirebaseMessagingService service() throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(pkg);
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name, true, Device.class.getClassLoader());
        return (FirebaseMessagingService) Robolectric.buildService(type).create().get();
    }

    /** A build of another variant: the manifest's meta-data, and a new process for the next launch. */
    private void env(int environment) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("environment", environment);
        if (app.getApplicationInfo().metaData != null) {
            app.getApplicationInfo().metaData.putInt("environment", environment);
        }
        for (Screen s : stack) {
            s.request = null;
            s.get().finish();
        }
        requests.clear();
        newProcess = true;
        say("env: " + environment + " (the next launch starts a new process)");
    }

    // --- Android's part ---

    private void open(Intent intent, Request request) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name, true, Device.class.getClassLoader());
        // Of the launch flags, only FLAG_ACTIVITY_CLEAR_TASK is honoured. Android also applies
        // others, such as FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, which here still
        // push a new screen onto the stack.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) {
                s.get().finish();
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.resumed = false;
            // The covered screen is only paused and never stopped, whereas Android also stops an
            // activity that a full-screen activity covers. It is stopped and destroyed here only
            // once it has finished.
            below.controller.pause();
        }
        Screen screen = new Screen();
        screen.request = request;
        screen.controller = Robolectric.buildActivity(type, intent);
        stack.add(screen);
        try {
            screen.controller.setup();
            screen.resumed = true;
        } catch (Throwable e) {
            stack.remove(screen);
            events.add("crash: " + trace(e));
        }
    }

    /** Everything the app started since the last look: its own screens open, other apps' are printed. */
    private boolean drainStarted() {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        boolean any = false;
        for (ShadowActivity.IntentForResult started; (started = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            any = true;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                say("permission dialog: " + String.join(", ", started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                        + " (request " + started.requestCode + ")");
                continue;
            }
            Request request = started.requestCode >= 0 && top() != null ? new Request(started.intent, started.requestCode, top()) : null;
            say("started: " + describe(started.intent) + (request != null ? " (for result, request " + request.code + ")" : ""));
            ResolveInfo info = app.getPackageManager().resolveActivity(started.intent, 0);
            boolean own = info != null && pkg.equals(info.activityInfo.packageName);
            if (request != null) {
                request.outside = !own;
                requests.add(request);
            }
            if (own) {
                try {
                    open(started.intent, request);
                } catch (Throwable e) {
                    events.add("crash: " + trace(e));
                }
            }
        }
        return any;
    }

    /** Finished activities leave; a result goes back to the caller; the screen below comes back. */
    private boolean removeFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                continue;
            }
            any = true;
            stack.remove(i);
            try {
                if (s.resumed) {
                    s.controller.pause();
                }
                if (s.request != null) {
                    deliver(s.request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (!a.isDestroyed()) {
                    s.controller.stop().destroy();
                }
            } catch (Throwable e) {
                events.add("crash: " + trace(e));
            }
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
            Screen s = stack.get(stack.size() - 1);
            s.resumed = true;
            try {
                s.controller.resume();
            } catch (Throwable e) {
                events.add("crash: " + trace(e));
            }
        }
        return any;
    }

    /** The other app's screen the app waits on for a result (it covers the app), or null. */
    private Request otherApp() {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).outside && !requests.get(i).caller.isDestroyed()) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void deliver(Request request, int resultCode, Intent data) {
        requests.remove(request);
        if (request.caller.isDestroyed()) {
            return;
        }
        say("result: " + resultCode + " for request " + request.code + " to " + request.caller.getClass().getSimpleName()
                + (data != null && data.getExtras() != null ? " extras=" + describe(data.getExtras()) : ""));
        shadowOf(request.caller).receiveResult(request.intent, resultCode, data);
    }

    // --- watching ---

    /** Runs the main looper along with real time until nothing changed for 400 ms (and at least wait ms; at most 10 s more). */
    private void settle(long wait) {
        long start = System.currentTimeMillis(), last = start;
        while (true) {
            if (sweep()) {
                last = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            if (now - start >= wait && (now - last >= 400 || now - start >= wait + 10000)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean sweep() {
        long now = System.nanoTime();
        try {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofNanos(now - clock));
            looper.idle();
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            try {
                handler.uncaughtException(Thread.currentThread(), e);
            } catch (Throwable again) {
                events.add("crash: " + trace(e));
            }
        }
        clock = now;
        boolean any = false;
        for (String line; (line = events.poll()) != null; ) {
            say(line);
            any = true;
        }
        any |= drainStarted();
        any |= removeFinished();
        return observe() | any;
    }

    /** Prints what a person would now see differently. */
    private boolean observe() {
        int before = said.length();
        Request other = otherApp();
        String screen = other != null ? "other app (" + other.intent.getAction() + ")" : top() == null ? "none" : top().getClass().getSimpleName();
        if (!screen.equals(screenSeen)) {
            say("screen: " + (screen.equals("none") ? "none (the app is closed)" : screen));
            screenSeen = screen;
        }
        Dialog dialog = showingDialog();
        String text = dialog == null ? "" : texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString().trim();
        if (!text.equals(dialogSeen)) {
            say(text.isEmpty() ? "dialog: closed" : "dialog: " + text);
            dialogSeen = text;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            say("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        WebView web = topWebView();
        if (web != null) {
            engine(web);
            ShadowWebView shadow = Shadow.extract(web);
            String url = shadow.getLastLoadedUrl();
            if (url != null && !url.equals(webSeen.get(web))) {
                say("web: loaded " + url);
                webSeen.put(web, url);
            }
            if (shadow.getReloadInvocations() > reloadsSeen.getOrDefault(web, 0)) {
                say("web: reloaded");
            }
            reloadsSeen.put(web, shadow.getReloadInvocations());
            String js = "js " + shadow.getLastEvaluatedJavascript() + "@" + System.identityHashCode(shadow.getLastEvaluatedJavascriptCallback());
            if (shadow.getLastEvaluatedJavascript() != null && !js.equals(jsSeen)) {
                say("web: evaluated " + shadow.getLastEvaluatedJavascript());
                jsSeen = js;
            }
        }
        List<com.android.billingclient.api.BillingFlowParams> flows = com.android.billingclient.api.BillingClient.Testing.launchedFlows();
        for (; flowsSeen < flows.size(); flowsSeen++) {
            com.android.billingclient.api.BillingFlowParams flow = flows.get(flowsSeen);
            StringBuilder products = new StringBuilder();
            flow.getProductDetailsParamsList().forEach(p -> products.append(p.getProductDetails().getProductId()).append(' '));
            say("store: purchase screen for " + products + "(account " + flow.getObfuscatedAccountId() + ")");
        }
        List<ShadowLog.LogItem> billingLogs = ShadowLog.getLogsForTag("BillingManager");
        for (; billingLogsSeen < billingLogs.size(); billingLogsSeen++) {
            say("log: BillingManager: " + billingLogs.get(billingLogsSeen).msg);
        }
        for (StatusBarNotification n : notifications()) {
            if (notesSeen.get(n.getId()) != n.getNotification()) {
                notesSeen.put(n.getId(), n.getNotification());
                say("notification " + n.getId() + ": " + describe(n.getNotification()));
            }
        }
        Map<String, Map<String, ?>> prefs = prefs();
        for (Map.Entry<String, Map<String, ?>> file : prefs.entrySet()) {
            Map<String, ?> old = prefsSeen.getOrDefault(file.getKey(), Collections.emptyMap());
            file.getValue().forEach((k, v) -> {
                if (!old.containsKey(k) || !Objects.deepEquals(old.get(k), v)) {
                    say("pref: " + file.getKey() + "." + k + "=" + v);
                }
            });
            old.keySet().stream().filter(k -> !file.getValue().containsKey(k)).forEach(k -> say("pref: " + file.getKey() + "." + k + " removed"));
        }
        prefsSeen = prefs;
        return said.length() > before;
    }

    private StatusBarNotification[] notifications() {
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    /** Every preferences file under the app's data, read through SharedPreferences. */
    private Map<String, Map<String, ?>> prefs() {
        Map<String, Map<String, ?>> all = new TreeMap<>();
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        for (String name : files == null ? new String[0] : files) {
            if (name.endsWith(".xml")) {
                String pref = name.substring(0, name.length() - 4);
                all.put(pref, new TreeMap<>(app.getSharedPreferences(pref, 0).getAll()));
            }
        }
        return all;
    }

    private Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible texts in order; buttons in brackets (alert buttons named, others with their id). */
    private StringBuilder texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return text;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String s = ((TextView) view).getText().toString();
            int id = view.getId();
            if (id == android.R.id.button1 || id == android.R.id.button2 || id == android.R.id.button3) {
                text.append(" [").append(id == android.R.id.button1 ? "positive" : id == android.R.id.button2 ? "negative" : "neutral").append(": ").append(s).append("]");
            } else if (view instanceof Button || view.hasOnClickListeners()) {
                text.append(" [").append(s).append(id > 0 ? " #" + entryName(id) : "").append("]");
            } else {
                text.append(" \"").append(s).append("\"");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }

    private String entryName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    private static boolean visible(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private WebView topWebView() {
        if (top() == null) {
            return null;
        }
        List<WebView> found = webViews(top().getWindow().getDecorView());
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<WebView> webViews(View view) {
        List<WebView> found = new ArrayList<>();
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(webViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Robolectric's web view has no engine (its provider answers nothing): the device gives it one
     * that lays the view out, takes focus and passes keys on as the real engine does, and reports the
     * progress of the page the script said finished.
     */
    private static Engine engine(WebView web) {
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        if (Proxy.isProxyClass(provider.getClass()) && Proxy.getInvocationHandler(provider) instanceof Engine) {
            return (Engine) Proxy.getInvocationHandler(provider);
        }
        Engine engine = new Engine((WebViewProvider) provider, web.new PrivateAccess());
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(), new Class<?>[]{WebViewProvider.class}, engine));
        web.requestLayout();
        return engine;
    }

    private static final class Engine implements InvocationHandler {
        final WebViewProvider provider;
        final WebView.PrivateAccess view;
        final Object delegate;
        int progress;

        Engine(WebViewProvider provider, WebView.PrivateAccess view) {
            this.provider = provider;
            this.view = view;
            this.delegate = Proxy.newProxyInstance(WebViewProvider.ViewDelegate.class.getClassLoader(), new Class<?>[]{WebViewProvider.ViewDelegate.class},
                    (proxy, m, a) -> m.getName().equals("setFrame") ? (Object) view.super_setFrame((int) a[0], (int) a[1], (int) a[2], (int) a[3])
                            : m.getName().equals("requestFocus") ? (Object) view.super_requestFocus((int) a[0], (Rect) a[1])
                            : m.getName().equals("dispatchKeyEvent") ? (Object) view.super_dispatchKeyEvent((KeyEvent) a[0])
                            : m.invoke(provider.getViewDelegate(), a));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Progress stays 0 until a script "page" line sets it to 100, whereas a real engine
            // reports intermediate values while a page loads.
            return method.getName().equals("getProgress") ? progress : method.getName().equals("getViewDelegate") ? delegate : method.invoke(provider, args);
        }
    }

    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            // Every navigation the script asks for counts as made with a gesture and every
            // redirect as made without one. A real engine sets this from whether the user actually
            // touched the page.
            public boolean hasGesture() { return !redirect; }
            public String getMethod() { return "GET"; }
            // No request headers are reported, whereas a real engine passes along the headers it
            // sends for the request.
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    // --- text ---

    private void say(String line) {
        line = line.replace("\n", "\\n");
        out.accept("  " + line);
        said.append(line).append('\n');
    }

    /** key=value words; a word without = continues the value before it. */
    private static Map<String, String> values(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        String key = null;
        for (String word : text.isEmpty() ? new String[0] : text.split("\\s+")) {
            int eq = word.indexOf('=');
            if (eq > 0) {
                key = word.substring(0, eq);
                map.put(key, word.substring(eq + 1));
            } else if (key != null) {
                map.put(key, map.get(key) + " " + word);
            }
        }
        return map;
    }

    private String describe(Intent intent) {
        StringBuilder s = new StringBuilder();
        if (intent.getComponent() != null) {
            s.append(intent.getComponent().getClassName());
        }
        if (intent.getAction() != null) {
            s.append(s.length() > 0 ? " " : "").append(intent.getAction());
        }
        if (intent.getData() != null) {
            s.append(" ").append(intent.getData());
        }
        return s.append(" extras=").append(describe(intent.getExtras())).toString();
    }

    private String describe(Bundle extras) {
        Map<String, String> shown = new TreeMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                shown.put(key, v instanceof Intent ? "(" + describe((Intent) v) + ")" : v instanceof Object[] ? Arrays.toString((Object[]) v)
                        : v instanceof Bundle ? describe((Bundle) v) : String.valueOf(v));
            }
        }
        return shown.toString();
    }

    private String describe(Notification n) {
        Bundle e = n.extras;
        StringBuilder s = new StringBuilder("channel=" + n.getChannelId() + " title=" + e.getCharSequence(Notification.EXTRA_TITLE)
                + " text=" + e.getCharSequence(Notification.EXTRA_TEXT) + " largeIcon=" + (n.getLargeIcon() != null ? "yes" : "no")
                + " bigPicture=" + (e.get(Notification.EXTRA_PICTURE) != null || e.get(Notification.EXTRA_PICTURE_ICON) != null ? "yes" : "no")
                + " customView=" + (n.contentView != null || n.bigContentView != null ? "yes" : "no"));
        if (n.contentIntent != null) {
            s.append(" tap=").append(describe(shadowOf(n.contentIntent).getSavedIntent()));
        }
        return s.toString();
    }

    /** The exception and the first frames of the app's own code. */
    static String trace(Throwable e) {
        StringBuilder s = new StringBuilder(String.valueOf(e));
        int shown = 0;
        for (Throwable t = e; t != null && shown < 4; t = t.getCause()) {
            if (t != e) {
                s.append(" / caused by ").append(t);
            }
            for (StackTraceElement f : t.getStackTrace()) {
                if (shown < 4 && !f.getClassName().matches("(java|javax|jdk|sun|android|androidx|kotlin|kotlinx|org\\.robolectric|com\\.android|org\\.junit|device|okhttp3|retrofit2|com\\.bumptech)\\..*")) {
                    s.append(" | at ").append(f);
                    shown++;
                }
            }
        }
        return s.toString();
    }

    /** What installing the app gives Android: its signing certificate (the file beside this device). */
    private void installCertificate() throws IOException {
        String pem = new String(Files.readAllBytes(new File(System.getProperty("device.dir", "stubs/device"), "app-cert.pem").toPath()));
        String body = pem.substring(pem.indexOf("-----BEGIN CERTIFICATE-----") + 27, pem.indexOf("-----END CERTIFICATE-----"));
        Signature signature = new Signature(Base64.getMimeDecoder().decode(body));
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        SigningInfo signing = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{signature});
        info.signingInfo = signing;
        info.signatures = new Signature[]{signature};
    }
}
