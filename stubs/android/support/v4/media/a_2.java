// Stand-in for Kotlin's string-building helpers under the build's short names.
package android.support.v4.media;

public final class a_2 {
    /** buildString(capacity) { append(text) } */
    public static String h(int capacity, String text, String message) {
        return new StringBuilder(capacity).append(text).toString();
    }

    /** builder.append(value).append(end).toString() */
    public static String n(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }
}
