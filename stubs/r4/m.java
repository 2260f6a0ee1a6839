// Stand-in for the Facebook SDK's login manager.
package r4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.login.LoginClient;

import java.util.Map;

import s3.FacebookCallback;
import s3.FacebookException;

public final class m {
    public static final a_2 f = new a_2();
    public static final String h = "LoginManager";

    public final g_2 a;
    public final c_2 b;
    public final SharedPreferences c;
    public final String d;
    public final o_2 e;

    public m() {
        this.a = g_2.NATIVE_WITH_FALLBACK;
        this.b = c_2.FRIENDS;
        this.c = s3.o_2.a().getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
        this.d = "rerequest";
        this.e = o_2.FACEBOOK;
    }

    /** Logs how a login attempt for this request ended. */
    public static void a(Context context, LoginClient.Result.a_2 result, Map<String, String> loggingExtras,
            Exception exception, boolean wasLoginActivityTried, LoginClient.Request request) {
        j_2 logger = b_2.a.a(context);
        if (logger == null || request == null) {
            return;
        }
        Bundle bundle = j_2.a_2.a(request.e);
        bundle.putString("result", result.name());
        if (exception != null && exception.getMessage() != null) {
            bundle.putString("error_message", exception.getMessage());
        }
        logger.b.a(bundle, "fb_mobile_login_complete");
    }

    /**
     * Handles the login screen's result. RESULT_CANCELED is a cancel; RESULT_OK with the extra
     * "access_token" is a success whose token carries the extras "user_id", "name", "email" and
     * "expires_in" (seconds, 60 days when absent) and becomes the current token; anything else is
     * an error with the extra "error_message".
     */
    public final boolean b(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            String message = data == null ? null : data.getStringExtra("error_message");
            FacebookException error = new FacebookException(message != null ? message : "Login failed with result code " + resultCode);
            if (callback != null) {
                callback.onError(error);
            }
            return true;
        }
        String expiresIn = data.getStringExtra("expires_in");
        long lifetime = expiresIn != null ? Long.parseLong(expiresIn) : 60L * 24 * 60 * 60;
        AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"),
                data.getStringExtra("name"), data.getStringExtra("email"),
                System.currentTimeMillis() + lifetime * 1000);
        s3.e_2.f.a().c(accessToken, true);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    public static final class a_2 {
        private m instance;

        /** The one login manager. */
        public synchronized m a() {
            if (instance == null) {
                instance = new m();
            }
            return instance;
        }

        /** Whether a permission is a publish or manage permission. */
        public static boolean b(String permission) {
            return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
        }
    }

    public static final class b_2 {
        public static final b_2 a = new b_2();
        private j_2 logger;

        /** The login event logger for this context, or null without a context. */
        public synchronized j_2 a(Context context) {
            if (context == null) {
                return null;
            }
            if (logger == null) {
                logger = new j_2(context, s3.o_2.b());
            }
            return logger;
        }
    }
}
