package billing;

import app.session.LoginCallback;

import com.velrito.AppController;
import com.velrito.data.Common;
import com.velrito.data.LocalizedText;

import util.ViewUtil;

public final class FacebookLoginCallback implements LoginCallback {
    public final String callbackUrl;
    public final WebBridge bridge;

    public FacebookLoginCallback(String callbackUrl, WebBridge bridge) {
        this.callbackUrl = callbackUrl;
        this.bridge = bridge;
    }

    @Override
    public final void onError(String errorMessage) {
        LocalizedText localizedText = AppController.InstanceHolder.getInstance().localizedTexts.d();
        Common common;
        String yes;
        if (localizedText != null && (common = localizedText.common) != null) {
            yes = common.yes;
        } else {
            yes = null;
        }
        if (yes != null) {
            new ViewUtil(6);
            ViewUtil.showAlert(bridge.activity, yes, errorMessage);
        }
    }

    @Override
    public final void onSuccess(String accessKey, String uid, String token) {
        new ViewUtil(6);
        String url = ViewUtil.buildLoginUrl(accessKey, uid, token, "facebook", callbackUrl);
        bridge.activity.loadUrl(url);
    }
}
