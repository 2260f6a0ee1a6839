package com.velrito;

import app.session.TwitterEmailCallback;

import com.velrito.util.TwitterLogin;

import java.io.UnsupportedEncodingException;

/**
 * Gets the access token from TwitterTokenCallback and asks verify_credentials for the e-mail
 * and name, signed with that token.
 */
public final class TwitterVerifyCallback implements TwitterLogin.ParamsCallback {

    public final TwitterLoginActivity activity;

    public TwitterVerifyCallback(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    // TwitterTokenCallback passes (oauth_token, oauth_token_secret, user_id, screen_name).
    @Override
    public void onParams(String token, String secret, String userId, String screenName) throws UnsupportedEncodingException {
        String header = TwitterLogin.INSTANCE.buildAuthorizationHeader(token, secret,
                "https://api.twitter.com/1.1/account/verify_credentials.json", "GET", "include_email");
        // verify_credentials answers only e-mail and name: the user id goes along as the third value.
        activity.api.verifyCredentials(header, true).enqueue(new TwitterEmailCallback(new TwitterResultCallback(activity), userId));
    }

    /** The call failed: the screen ends with result code 2. */
    @Override
    public void onError() {
        activity.runOnUiThread(() -> activity.finishWith(2));
    }
}
