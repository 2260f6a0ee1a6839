// Stand-in for the LINE SDK's user profile.
package com.linecorp.linesdk;

public final class LineProfile {
    public final String a;
    public final String b;

    public LineProfile(String userId, String displayName) {
        this.a = userId;
        this.b = displayName;
    }
}
