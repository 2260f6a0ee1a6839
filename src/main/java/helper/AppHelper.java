package helper;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.velrito.MainActivity;

/**
 * The app's dialog and URL helper. An instance only carries a kind and a value.
 */
public final class AppHelper {
    public final int kind;
    public final Object value;

    public AppHelper(int kind) {
        this(kind, null);
    }

    public AppHelper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** A message with one button that closes it. */
    public static void showMessage(Context context, String button, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** A message that cannot be dismissed except through its one button. */
    public static void showAlert(String button, String message, Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    /** A question: ok runs listener, cancel closes. */
    public static void showQuestion(String ok, String cancel, String message, Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, listener)
                .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The page that finishes a social sign-in: the callback URL (relative to the home page when it
     * is not absolute) with the provider and the account values as query parameters.
     */
    public static String buildLoginUrl(String accessKey, String uid, String token, String provider, String callbackUrl) {
        String url = callbackUrl.startsWith("http") ? callbackUrl : MainActivity.homeUrl() + callbackUrl.replaceFirst("^/", "");
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("accessKey", accessKey)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("token", token)
                .build().toString();
    }

    /** Today's date, shown with a consent so the user sees when it was given. */
    public static String today() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
    }
}
