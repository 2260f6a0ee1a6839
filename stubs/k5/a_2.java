// Stand-in for the Google Sign-In client.
package k5;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.playservices.d;

public final class a_2 extends o5.c_2<GoogleSignInOptions> {

    public a_2(Activity activity, GoogleSignInOptions options) {
        super(activity, options, d.a(activity));
    }

    /** The sign-in mode: 4, sign in through the plain sign-in intent (the stand-in sign-in screen). */
    public final int b() {
        return 4;
    }
}
