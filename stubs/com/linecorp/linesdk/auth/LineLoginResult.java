// Stand-in for the LINE SDK's login result.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginResult implements Parcelable {
    public final ba.c_2 a;
    public LineProfile b;
    public LineIdToken c;
    public final LineApiError f;

    public LineLoginResult(ba.c_2 responseCode, LineApiError error) {
        this.a = responseCode;
        this.f = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code, profile, e-mail token and error are parcelled, each object behind a 0/1
        // flag, while the LINE SDK's result also holds the credential and friendship status.
        dest.writeString(a.name());
        dest.writeInt(b != null ? 1 : 0);
        if (b != null) {
            dest.writeString(b.a);
            dest.writeString(b.b);
        }
        dest.writeInt(c != null ? 1 : 0);
        if (c != null) {
            dest.writeString(c.k);
        }
        dest.writeInt(f != null ? 1 : 0);
        if (f != null) {
            dest.writeInt(f.a);
            dest.writeString(f.b);
        }
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            ba.c_2 code = ba.c_2.valueOf(in.readString());
            LineProfile profile = in.readInt() != 0 ? new LineProfile(in.readString(), in.readString()) : null;
            LineIdToken idToken = in.readInt() != 0 ? new LineIdToken(in.readString()) : null;
            LineApiError error = in.readInt() != 0 ? new LineApiError(in.readInt(), in.readString()) : null;
            LineLoginResult result = new LineLoginResult(code, error);
            result.b = profile;
            result.c = idToken;
            return result;
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
