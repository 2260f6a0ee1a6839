// Stand-in for the LINE SDK's login configuration.
package com.linecorp.linesdk.auth;

public final class LineAuthenticationConfig {
    /** The channel id. */
    public final String a;

    public LineAuthenticationConfig(b_2 builder) {
        this.a = builder.a;
    }

    public static final class b_2 {
        public final String a;

        public b_2(String channelId) {
            this.a = channelId;
        }
    }
}
