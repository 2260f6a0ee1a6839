// Stand-in for the Facebook SDK's authentication (OpenID) token.
package com.facebook;

public final class AuthenticationToken {

    public static final class b_2 {
        /** Sets the current authentication token (null clears it); this stand-in keeps none. */
        public static void a(AuthenticationToken authenticationToken) {
        }
    }
}
