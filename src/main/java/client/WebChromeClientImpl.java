/*
 * Answers the page's file inputs. The page's callback is stored on the web view, then the system
 * chooser intent is started for a result. Keeping one stored callback means a new request first
 * answers the one still pending.
 */
package client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velrito.view.CustomWebView;

/**
 * The page's file inputs: the chooser's answer reaches the page through the web view's
 * mFilePathCallback when the activity gets the result under FILE_CHOOSER_REQUEST.
 */
public final class WebChromeClientImpl extends WebChromeClient {
    /**
     * MainActivity.onActivityResult compares against this code to send the chosen Uri, or null, to
     * the stored callback. The activity's other request codes must not reuse it.
     */
    public static final int FILE_CHOOSER_REQUEST = 300;

    public final CustomWebView webView;
    public final Context context;

    public WebChromeClientImpl(CustomWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still waiting is answered with null first. That closes its input on the page,
        // so the page never holds two pending requests.
        if (webView.getMFilePathCallback() != null) {
            webView.getMFilePathCallback().onReceiveValue(null);
        }
        webView.setMFilePathCallback(filePathCallback);
        // The context must be an Activity, otherwise the cast throws.
        try {
            ((Activity) context).startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the stored callback is cleared. Returning false
            // leaves the request to the web view's default handling.
            webView.setMFilePathCallback(null);
            return false;
        }
        return true;
    }
}
