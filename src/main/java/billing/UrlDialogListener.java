/*
 * Handles a dialog button by acting on a URL through the web bridge's main activity. The
 * constructor that is used fixes the action. Both constructors take the same two types in swapped
 * order.
 */
package billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UrlDialogListener implements DialogInterface.OnClickListener {
    // 0 loads the url in the app, 1 opens it in an external browser.
    public final int kind;
    public final String url;
    public final WebBridge bridge;

    /**
     * The order bridge, then url selects kind 0, which loads the URL inside the app.
     */
    public UrlDialogListener(WebBridge webBridge, String url) {
        kind = 0;
        bridge = webBridge;
        this.url = url;
    }

    /**
     * The order url, then bridge selects kind 1, which sends an external VIEW intent.
     */
    public UrlDialogListener(String url, WebBridge webBridge) {
        kind = 1;
        this.url = url;
        bridge = webBridge;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        String url = this.url;
        WebBridge webBridge = bridge;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(webBridge, "this$0");
                Intrinsics.checkNotNullExpressionValue(url, "url");
                webBridge.activity.loadUrl(url);
                return;
            default:
                Intrinsics.checkNotNullParameter(webBridge, "this$0");
                // Uri.parse does not validate the URL; if no installed app handles the intent,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                webBridge.activity.startActivity(intent);
                return;
        }
    }
}
