// Stand-in for Google Sign-In's signed-in account (travels in the sign-in result Intent).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {
    /** Display name. */
    public final String b;
    /** E-mail. */
    public final String d;
    /** Id token. */
    public final String e;

    public GoogleSignInAccount(String displayName, String email, String idToken) {
        this.b = displayName;
        this.d = email;
        this.e = idToken;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{name=" + b + ", email=" + d + ", idToken=" + e + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name, e-mail and id token travel, in this order, while the real account also
        // carries its id, photo and scopes.
        dest.writeString(b);
        dest.writeString(d);
        dest.writeString(e);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
