// Stand-in for the LINE SDK's login parameters.
package com.linecorp.linesdk.auth;

import java.util.List;

public final class LineAuthenticationParams {
    /** The scopes asked for. */
    public final List<ba.e_2> a;

    public LineAuthenticationParams(c_2 builder) {
        this.a = builder.a;
    }

    public static final class c_2 {
        public List<ba.e_2> a;
    }
}
