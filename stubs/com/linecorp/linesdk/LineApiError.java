// Stand-in for the LINE SDK's API error.
package com.linecorp.linesdk;

public final class LineApiError {
    public final int a;
    public final String b;

    public LineApiError(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
