// Stand-in for Google Sign-In's intent helper: the Intent that opens the stand-in sign-in screen.
package l5;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class k_2 {
    public static final Logger a = new Logger("GoogleSignInCommon");

    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClass(context, GoogleSignInActivity.class);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.b) {
            scopes.add(scope.a);
        }
        // Scopes and the server client ID go in as two separate extras, whereas Play services
        // packs the sign-in options into one configuration extra.
        intent.putStringArrayListExtra(GoogleSignInActivity.EXTRA_SCOPES, scopes);
        intent.putExtra(GoogleSignInActivity.EXTRA_SERVER_CLIENT_ID, options.g);
        return intent;
    }

    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void a(String format, Object... args) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
