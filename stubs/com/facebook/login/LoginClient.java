// Stand-in for the Facebook SDK's login client (its request and result code types).
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class LoginClient {

    /** One authorization request, handed to the login screen. */
    public static final class Request implements Parcelable {
        public final r4.g_2 a;
        public final Set<String> b;
        public final r4.c_2 c;
        public final String d;
        public final String e;
        public boolean f;
        public final String g;
        public final String h;
        public final String i;
        public String j;
        public boolean k;
        public final r4.o_2 l;
        public boolean m_2;
        public boolean n;
        public final String o;
        public final r4.a_2 p;

        public Request(r4.g_2 loginBehavior, Set<String> permissions, r4.c_2 defaultAudience, String authType,
                String applicationId, String authId, r4.o_2 targetApp, String nonce, String codeVerifier,
                String codeChallenge, r4.a_2 codeChallengeMethod) {
            this.a = loginBehavior;
            this.b = permissions;
            this.c = defaultAudience;
            this.d = authType;
            this.g = applicationId;
            this.e = authId;
            this.l = targetApp;
            this.h = nonce;
            this.i = codeVerifier;
            this.o = codeChallenge;
            this.p = codeChallengeMethod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(a.name());
            dest.writeStringList(new ArrayList<>(b));
            dest.writeString(c.name());
            dest.writeString(d);
            dest.writeString(g);
            dest.writeString(e);
            dest.writeString(l.name());
            dest.writeString(h);
            dest.writeString(i);
            dest.writeString(o);
            dest.writeString(p.name());
            dest.writeInt(f ? 1 : 0);
            dest.writeString(j);
            dest.writeInt(k ? 1 : 0);
            dest.writeInt(m_2 ? 1 : 0);
            dest.writeInt(n ? 1 : 0);
        }

        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel in) {
                r4.g_2 loginBehavior = r4.g_2.valueOf(in.readString());
                ArrayList<String> permissions = new ArrayList<>();
                in.readStringList(permissions);
                Request request = new Request(loginBehavior, new HashSet<>(permissions),
                        r4.c_2.valueOf(in.readString()), in.readString(), in.readString(), in.readString(),
                        r4.o_2.valueOf(in.readString()), in.readString(), in.readString(), in.readString(),
                        r4.a_2.valueOf(in.readString()));
                request.f = in.readInt() != 0;
                request.j = in.readString();
                request.k = in.readInt() != 0;
                request.m_2 = in.readInt() != 0;
                request.n = in.readInt() != 0;
                return request;
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };
    }

    public static final class Result {

        /** How a login attempt ended. */
        public enum a_2 {
            /**
             * Only ERROR is defined here; the Facebook SDK's login result code also has success
             * and cancel values.
             */
            ERROR
        }
    }
}
