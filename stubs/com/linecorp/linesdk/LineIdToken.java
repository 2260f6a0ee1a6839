// Stand-in for the LINE SDK's ID token (only the e-mail claim is used).
package com.linecorp.linesdk;

public final class LineIdToken {
    public final String k;

    public LineIdToken(String email) {
        this.k = email;
    }
}
