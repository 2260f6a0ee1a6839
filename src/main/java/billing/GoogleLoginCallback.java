/*
 * Forwards the outcome of a Google sign-in to the web view. On success it builds a login URL
 * tagged "google" from the three returned values and the stored callback URL, then loads that URL
 * in the bridge's activity. On error it shows the message in a dialog that uses the localized
 * common "yes" text as its button.
 */
package billing;

import app.session.LoginCallback;

import com.velrito.AppController;
import com.velrito.data.Common;
import com.velrito.data.LocalizedText;

import helper.AppHelper;

public final class GoogleLoginCallback implements LoginCallback {
    public final String callbackUrl;
    public final WebBridge bridge;

    public GoogleLoginCallback(String callbackUrl, WebBridge bridge) {
        this.callbackUrl = callbackUrl;
        this.bridge = bridge;
    }

    @Override
    public final void onError(String errorMessage) {
        LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
        Common common;
        String yes;
        if (localizedText != null && (common = localizedText.common) != null) {
            yes = common.yes;
        } else {
            yes = null;
        }
        // When the localized text or its common section has not loaded, the error is not shown at
        // all.
        if (yes != null) {
            new AppHelper(6);
            AppHelper.showMessage(bridge.activity, yes, errorMessage);
        }
    }

    @Override
    public final void onSuccess(String accessKey, String uid, String token) {
        new AppHelper(6);
        String url = AppHelper.buildLoginUrl(accessKey, uid, token, "google", callbackUrl);
        bridge.activity.loadUrl(url);
    }
}
