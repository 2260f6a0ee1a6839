/*
 * Receives the string results of JavaScript evaluation and acts only when a result is exactly the
 * text true. Kind 0 then finishes the MainActivity it holds. Any other kind handles back
 * navigation for a CustomWebView: on the home page it calls the main activity's onBackPressed, and
 * elsewhere it runs history.back() in the page.
 */
package billing;

import android.view.KeyEvent;
import android.webkit.ValueCallback;

import app.session.AppInfo;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.view.CustomWebView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewValueCallback implements ValueCallback<String> {
    public final int kind;
    /**
     * Either a MainActivity (kind 0) or a CustomWebView (other kinds), typed as KeyEvent.Callback
     * because both activities and views implement it.
     */
    public final KeyEvent.Callback target;

    public WebViewValueCallback(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String obj) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) callback;
                String str3 = (String) obj;
                // Any other value, including null or a quoted JavaScript string such as
                // "\"true\"", leaves the activity open.
                if (Intrinsics.areEqual("true", str3)) {
                    mainActivity.finish();
                    return;
                }
                return;
            default:
                CustomWebView customWebView = (CustomWebView) callback;
                String str4 = (String) obj;
                if (Intrinsics.areEqual("true", str4)) {
                    // The URL is compared by exact string equality, so the home page with a query
                    // or fragment counts as elsewhere.
                    String url = customWebView.getUrl();
                    // The home URL is derived as in ActivityResultHandler: in environment 5 a
                    // non-empty configured base URL, slash-terminated, replaces the fixed address.
                    int environment = AppInfo.environment;
                    String homeUrl = "https://www.comics-app.example/";
                    if (5 == environment) {
                        String serverUrl = AppInfo.baseUrl;
                        if (!Intrinsics.areEqual(serverUrl, "")) {
                            homeUrl = StringsKt.endsWith(serverUrl, "/", false) ? serverUrl : serverUrl.concat("/");
                        } else if (!StringsKt.endsWith("https://www.comics-app.example/", "/", false)) {
                            homeUrl = "https://www.comics-app.example//";
                        }
                    } else if (!StringsKt.endsWith("https://www.comics-app.example/", "/", false)) {
                        homeUrl = "https://www.comics-app.example//";
                    }
                    // On the home page, back leaves the activity; elsewhere it goes back in web history
                    if (Intrinsics.areEqual(url, homeUrl)) {
                        AppController.Companion.getInstance().getMainActivity().onBackPressed();
                        return;
                    }
                    // Loading a javascript: URL runs history.back() inside the page, so the step
                    // follows the page's own history.
                    customWebView.loadUrl("javascript:history.back();");
                    return;
                }
                return;
        }
    }
}
