// Stand-in for the Facebook SDK's authentication (OpenID) token.
package com.facebook;

public final class AuthenticationToken {

    public static final class b_2 {
        public static AuthenticationToken current;

        /** Sets the current authentication token (null clears it). */
        public static void a(AuthenticationToken authenticationToken) {
            current = authenticationToken;
        }
    }
}
