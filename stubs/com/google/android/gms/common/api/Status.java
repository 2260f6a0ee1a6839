// Stand-in for Play services' call status (travels in the sign-in result Intent).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    /** Success. */
    public static final Status f = new Status(0);
    /** Internal error. */
    public static final Status h = new Status(8);

    /** Status code; 0 or less is success. */
    public final int b;
    public final String c;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String message) {
        this.b = code;
        this.c = message;
    }

    @Override
    public String toString() {
        return "Status{code=" + b + (c != null ? ", message=" + c : "") + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the code and message are parcelled, while the real Status also carries a resolution
     * PendingIntent, which this stub lacks.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b);
        dest.writeString(c);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
