// Stand-in for Play services' argument checks.
package q5;

import android.text.TextUtils;

public final class i_2 {
    /** Not null, or NullPointerException. */
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Not null and not empty, or IllegalArgumentException. */
    public static String e(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** A true expression, or IllegalArgumentException with the message. */
    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
