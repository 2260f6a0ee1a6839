/*
 * Handles two social-login roles, chosen by which constructor built the object. Built with a
 * callback URL and WebBridge, it shows login errors as a message, and on success loads a login URL
 * through the bridge's activity. Built with an activity, it takes Facebook's LoginResult and
 * requests the user's profile, passing the response to a FacebookProfileCallback. Fields a role
 * does not use stay null, so each role's methods work only on an object from the matching
 * constructor.
 */
package billing;

import android.os.Bundle;

import app.session.LoginCallback;

import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.data.Common;
import com.velrito.data.LocalizedText;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import r4.LoginResult;
import s3.FacebookCallback;
import s3.FacebookException;

import helper.AppHelper;

public final class FacebookLoginCallback implements LoginCallback, FacebookCallback<LoginResult> {
    public final String callbackUrl;
    public final WebBridge bridge;

    public FacebookLoginCallback(String callbackUrl, WebBridge bridge) {
        this.callbackUrl = callbackUrl;
        this.bridge = bridge;
        this.activity = null;
    }

    @Override
    public final void onError(String errorMessage) {
        LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
        Common common;
        String yes;
        // The error is shown only when the localized common "yes" string is loaded; otherwise it
        // is dropped without notice.
        if (localizedText != null && (common = localizedText.common) != null) {
            yes = common.yes;
        } else {
            yes = null;
        }
        if (yes != null) {
            new AppHelper(6);
            AppHelper.showMessage(bridge.activity, yes, errorMessage);
        }
    }

    @Override
    public final void onSuccess(String accessKey, String uid, String token) {
        new AppHelper(6);
        // The URL combines the three credentials, the provider tag "facebook" and callbackUrl;
        // bridge must be non-null here.
        String url = AppHelper.buildLoginUrl(accessKey, uid, token, "facebook", callbackUrl);
        bridge.activity.loadUrl(url);
    }

    public final SocialLoginActivity activity;

    /**
     * Second role: receives the Facebook login outcome and, on success, requests the user's
     * profile; the field is typed as SocialLoginActivity, so any MainActivity passed in is one.
     */
    public FacebookLoginCallback(MainActivity activity) {
        this.activity = activity;
        this.callbackUrl = null;
        this.bridge = null;
    }

    @Override // s3.FacebookCallback
    public final void onSuccess(LoginResult result) {
        SocialLoginActivity activity = this.activity;
        FacebookProfileCallback jsonCallback = new FacebookProfileCallback(1, activity);
        AccessToken accessToken = result.accessToken;
        s3.c_2 requestCallback = new s3.c_2(2, jsonCallback);
        // Asking for "me" fetches the profile of the access token's owner.
        GraphRequest request = new GraphRequest(accessToken, "me", null, null, requestCallback, 32);
        // The "fields" parameter limits the profile to id, name and email.
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email");
        request.d = bundle;
        request.d();
    }

    /**
     * Facebook errors and cancellations are ignored, so the user sees no message.
     */
    @Override // s3.FacebookCallback
    public final void onError(FacebookException error) {
    }

    @Override // s3.FacebookCallback
    public final void onCancel() {
    }
}
