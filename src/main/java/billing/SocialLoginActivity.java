/*
 * Receives results from third-party sign-in screens and turns them into LoginCallback calls.
 * onActivityResult branches on the request code. The Google and LINE branches rebuild a result
 * from the returned intent's extras, pull out the email, a name and a token or key, and call the
 * listener's onSuccess. When something is missing, they call its onError with a localized message
 * from AppController. The Facebook branch hands the raw intent to a callback looked up by request
 * code. A static helper removes the files under a directory tree.
 */
package billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import app.session.LoginCallback;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.data.ErrorMsg;
import com.velrito.data.LocalizedText;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.io.File;

public class SocialLoginActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int NO_RESULT_CODE = 0;
    /**
     * Receives every success and error. Each call site checks it for null, so results that arrive
     * while it is unset are dropped.
     */
    public LoginCallback listener;
    /**
     * Used only for the Facebook request code; while it is null, that result reaches only the
     * superclass.
     */
    public h4.d callbackManager;

    /**
     * Deletes every file under directory, descending into subdirectories, but leaves the
     * subdirectories and directory itself in place. The activity argument is only passed down the
     * recursion.
     */
    public static void deleteRecursively(MainActivity activity, File directory) {
        // listFiles returns null when directory cannot be listed; the loop then throws and the
        // catch below swallows it, so nothing is deleted.
        File[] contents = directory.listFiles();
        // An exception ends this level's loop and leaves later entries in place. Each recursive
        // call catches its own exceptions, and a delete() that returns false is ignored.
        try {
            for (File item : contents) {
                if (item.isDirectory()) {
                    deleteRecursively(activity, item);
                } else {
                    item.delete();
                }
            }
        } catch (Exception ignored) {
        }
    }



    /**
     * Handles the result of an activity request.
     * Callback for user authentication via Google, Facebook, or LINE.
     *
     * @param requestCode the request code of the activity that returned the result
     * @param resultCode  the result code returned by the activity
     * @param data        the data returned by the activity
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shared by the Google and LINE branches. It stays null when the localized error text is
        // not loaded, and in that case the listener is not called at all.
        String errorMsg = null;
        switch (requestCode) {
            // Google sign-in
            case 64205: {
                // Only RESULT_OK parses the intent. RESULT_CANCELED is silent, and any other code
                // reports errUserInfo further down.
                if (RESULT_OK == resultCode) {
                    k5.b_2 result;
                    // The extras become an account plus a status. No intent gives Status.h; an
                    // intent without an account gives its own status or Status.h; an intent with
                    // an account gives Status.f.
                    if (data == null) {
                        result = new k5.b_2(null, Status.h);
                    } else {
                        Status intentStatus = data.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount intentAccount = data.getParcelableExtra("googleSignInAccount");
                        if (intentAccount == null) {
                            result = new k5.b_2(null, intentStatus == null ? Status.h : intentStatus);
                        } else {
                            result = new k5.b_2(intentAccount, Status.f);
                        }
                    }
                    Status status = result.a;
                    o6.p_2<GoogleSignInAccount> completedTask;
                    // The task is completed with the account only when status.b is zero or less
                    // and an account is present. Otherwise it is failed with the exception built
                    // from that status.
                    if (status.b <= 0 && result.b != null) {
                        completedTask = o6.k_2.d(result.b);
                    } else {
                        o5.b_2 exception = ApiExceptionUtil.fromStatus(status);
                        completedTask = new o6.p_2<>();
                        completedTask.p(exception);
                    }
                    // When j throws o5.b_2, the empty catch below swallows it, so such a Google
                    // result sends nothing to the listener.
                    try {
                        GoogleSignInAccount account = completedTask.j(o5.b_2.class);
                        String email = account.d;
                        String token = account.e;
                        String name = account.b;

                        // A missing email takes precedence and reports errEmptyEmail. With an
                        // email present, a missing name or token reports errUserInfo; for example,
                        // an account with email and name but no token yields errUserInfo.
                        if (email != null) {
                            if (name != null && token != null) {
                                // Arguments go as email, name, token. The LINE branch passes
                                // email, unique key and user name in the same positions.
                                if (this.listener != null)
                                    this.listener.onSuccess(email, name, token);
                            } else {
                                LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                                if (localizedText != null) {
                                    ErrorMsg text = localizedText.errorMsg;
                                    if (text != null)
                                        errorMsg = text.errUserInfo;
                                }
                                if (errorMsg != null) {
                                    if (this.listener != null)
                                        this.listener.onError(errorMsg);
                                }
                            }
                        } else {
                            LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                            if (localizedText != null) {
                                ErrorMsg text = localizedText.errorMsg;
                                if (text != null)
                                    errorMsg = text.errEmptyEmail;
                            }
                            if (errorMsg != null) {
                                if (this.listener != null)
                                    this.listener.onError(errorMsg);
                            }
                        }
                    } catch (o5.b_2 ignored) {
                    }
                } else if (RESULT_CANCELED != resultCode) {
                    LocalizedText localeText = AppController.Companion.getInstance().localizedText.getValue();
                    if (localeText != null && localeText.errorMsg != null)
                        errorMsg = localeText.errorMsg.errUserInfo;

                    if (errorMsg != null)
                        if (this.listener != null) {
                            LocalizedText localeText_ = AppController.Companion.getInstance().localizedText.getValue();
                            String errorMsg_ = null;
                            if (localeText_ != null && localeText_.errorMsg != null)
                                errorMsg_ = localeText_.errorMsg.errUserInfo;
                            this.listener.onError(String.valueOf(errorMsg_));
                        }
                }
                break;
            }
            // LINE login
            case 64207: {
                // Only RESULT_OK is handled; any other result code leaves the listener uncalled.
                if (RESULT_OK == resultCode) {
                    LineLoginResult result;
                    ba.c_2 errorState = ba.c_2.INTERNAL_ERROR;
                    // Without an intent, or without the authentication_result extra, a result with
                    // INTERNAL_ERROR and a -1 LineApiError is built, so the switch below still has
                    // a result to read.
                    if (null == data) {
                        result = new LineLoginResult(errorState, new LineApiError(-1, "Callback intent is null"));
                    } else {
                        LineLoginResult resultFromIntent = data.getParcelableExtra("authentication_result");
                        if (resultFromIntent != null) {
                            result = resultFromIntent;
                        } else {
                            result = new LineLoginResult(errorState, new LineApiError(-1, "Authentication result is not found."));
                        }
                    }
                    // Ordinal 0 takes the profile path and ordinal 1 does nothing. Any other
                    // ordinal sends String.valueOf(result.f.b) to onError.
                    switch (result.a.ordinal()) {
                        case 0:
                            String email = null;
                            // Email comes from the ID token; user name and unique key come from
                            // the profile. Each stays null when its source is missing, which
                            // routes to the same error checks as the Google branch.
                            LineIdToken lineIdToken = result.c;
                            if (lineIdToken != null)
                                email = lineIdToken.k;
                            String userName = null;
                            LineProfile lineProfile = result.b;
                            if (lineProfile != null)
                                userName = lineProfile.b;
                            String unqiueKey = null;
                            lineProfile = result.b;
                            if (lineProfile != null)
                                unqiueKey = lineProfile.a;
                            if (email != null) {
                                if (unqiueKey != null && userName != null) {
                                    if (this.listener != null)
                                        this.listener.onSuccess(email, unqiueKey, userName);
                                } else {
                                    LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                                    if (localizedText != null) {
                                        ErrorMsg text = localizedText.errorMsg;
                                        if (text != null)
                                            errorMsg = text.errUserInfo;
                                    }
                                    if (errorMsg != null) {
                                        if (this.listener != null)
                                            this.listener.onError(errorMsg);
                                    }
                                }
                            } else {
                                LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                                if (localizedText != null) {
                                    ErrorMsg text = localizedText.errorMsg;
                                    if (text != null)
                                        errorMsg = text.errEmptyEmail;
                                }
                                if (errorMsg != null) {
                                    if (this.listener != null)
                                        this.listener.onError(errorMsg);
                                }
                            }
                            break;
                        case 1:
                            break;
                        default:
                            if (this.listener != null)
                                this.listener.onError(String.valueOf(result.f.b));
                            break;

                    }
                }
                break;
            }
            // Facebook login
            case 64206:
                // The callback is looked up first in callbackManager.a by request code, and if it
                // is absent there, in h4.d.c while holding h4.d.b. It then gets the intent and
                // result code. Unlike the Google and LINE branches, this case also passes the
                // result to super.
                if (this.callbackManager != null) {
                    h4.d.a_2 callback = (h4.d.a_2) this.callbackManager.a.get(requestCode);
                    if (callback != null) {
                        callback.a(data, resultCode);
                    } else {
                        synchronized (h4.d.b) {
                            callback = (h4.d.a_2) h4.d.c.get(requestCode);
                        }
                        if (callback != null)
                            callback.a(data, resultCode);
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            // Any other request code goes only to the superclass.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The platform calls this overload only for activities whose persistableMode is
     * persistAcrossReboots; it adds nothing beyond super.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

}
