package com.velrito;

import com.velrito.util.TwitterLogin;

/** Ends TwitterLoginActivity with the signed-in user's e-mail, id and name (result code 0). */
public final class TwitterResultCallback implements TwitterLogin.LoginCallback {

    public final TwitterLoginActivity activity;

    public TwitterResultCallback(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    // TwitterEmailCallback passes (decoded name, e-mail, user id).
    @Override
    public void onLogin(String name, String email, String userId) {
        activity.runOnUiThread(() -> activity.finishLogin(email, userId, name));
    }

    /** The call failed: the screen ends with result code 2. */
    @Override
    public void onError() {
        activity.runOnUiThread(() -> activity.finishWith(2));
    }
}
