// Stand-in for Google Sign-In's sign-in screen: opened for a result, answered with resultIntent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

import java.util.Map;

/**
 * Started by the sign-in Intent (l5.k_2.a) for a result: RESULT_OK with the result extras
 * "googleSignInStatus" (Status) and "googleSignInAccount" (GoogleSignInAccount); back cancels
 * (RESULT_CANCELED).
 */
public final class GoogleSignInActivity extends Activity {
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    /**
     * The result Intent from plain string values, as a scripted answer gives them:
     * "email", "name", "token" (the id token) and optionally "status" (a status code; 0, the
     * default, is success). A failed status carries no account. Missing values stay null.
     */
    public static Intent resultIntent(Map<String, String> extras) {
        Intent data = new Intent();
        String code = extras.get("status");
        Status status = code == null ? Status.f : new Status(Integer.parseInt(code));
        data.putExtra("googleSignInStatus", status);
        if (status.b <= 0) {
            data.putExtra("googleSignInAccount",
                    new GoogleSignInAccount(extras.get("name"), extras.get("email"), extras.get("token")));
        }
        return data;
    }
}
