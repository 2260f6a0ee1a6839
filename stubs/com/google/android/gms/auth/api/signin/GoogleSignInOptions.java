// Stand-in for Google Sign-In's options (scopes, account, id-token and server-client settings).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GoogleSignInOptions implements o5.a_2.c_2 {
    /** Asked for with an id token. */
    public static final Scope m = new Scope("openid");
    /** The user's basic profile. */
    public static final Scope n = new Scope("profile");
    /** Dropped when {@link #p} is asked for, which covers it. */
    public static final Scope o = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games");

    /** The default sign-in options: the basic profile. */
    public static final GoogleSignInOptions l = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(n)), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final int a;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final HashMap<Integer, Object> i;
    public final String j;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account,
            boolean idTokenRequested, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken,
            String serverClientId, String hostedDomain, HashMap<Integer, Object> extensions,
            String sessionId) {
        this.a = version;
        this.b = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.i = extensions;
        this.j = sessionId;
    }

    /** A copy of the extensions, keyed by extension type. */
    public static HashMap<Integer, Object> B(Map<Integer, Object> extensions) {
        return extensions == null ? new HashMap<>() : new HashMap<>(extensions);
    }
}
