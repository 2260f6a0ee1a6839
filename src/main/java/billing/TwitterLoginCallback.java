/*
 * Receives the outcome of the Twitter request-token call that LoginTask type 0 starts. On success
 * it launches TwitterLoginActivity through the activity's twitterLoginLauncher, with the token,
 * the secret and the stored callback URL as extras. On failure it sends result code 2 to
 * ActivityResultHandler on the UI thread.
 */
package billing;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.velrito.MainActivity;
import com.velrito.TwitterLoginActivity;
import com.velrito.util.TwitterLogin;

public final class TwitterLoginCallback implements TwitterLogin.TokenCallback {
    public final MainActivity activity;

    public final String callbackUrl;

    public TwitterLoginCallback(MainActivity activity, String callbackUrl) {
        this.activity = activity;
        // The callback URL is stored unchanged and only forwarded in the intent extras.
        this.callbackUrl = callbackUrl;
    }

    @Override
    public final void onToken(String token, String secret) {
        MainActivity activity = this.activity;
        Intent intent = new Intent(activity, TwitterLoginActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("extraTwitterOauthToken", token);
        intent.putExtra("extraTwitterOauthSecret", secret);
        intent.putExtra("extraTwitterCallbackUrl", this.callbackUrl);
        // The intent goes through the activity's launcher instead of startActivity, so the
        // activity's launcher handles what TwitterLoginActivity returns.
        activity.twitterLoginLauncher.launch(intent);
    }

    /** No request token: the main screen shows the alert of a failed sign-in (result code 2). */
    @Override
    public final void onError() {
        // The call is posted with runOnUiThread, so the handler runs on the main thread even when
        // onError is called on a network thread.
        activity.runOnUiThread(() -> new ActivityResultHandler(activity, 2).onActivityResult(new ActivityResult(2, null)));
    }
}
