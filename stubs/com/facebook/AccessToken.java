// Stand-in for the Facebook SDK's access token; it also carries the stand-in account's name and
// e-mail, which the stand-in Graph request answers "me" with.
package com.facebook;

public final class AccessToken {
    public final String token;
    public final String userId;
    public final String name;
    public final String email;
    /** Expiry time in milliseconds since the epoch. */
    public final long expires;

    public AccessToken(String token, String userId, String name, String email, long expires) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.expires = expires;
    }

    public static final class b_2 {

        /** The current access token, or null. */
        public static AccessToken b() {
            return s3.e_2.f.a().current;
        }

        /** Whether a current access token exists and has not expired. */
        public static boolean c() {
            AccessToken current = b();
            return current != null && System.currentTimeMillis() < current.expires;
        }
    }
}
