// Stand-in for Kotlin's string functions under the build's short names: hands on to kotlin.text.
package eb;

import kotlin.text.StringsKt;

public final class l_2 {
    /** endsWith */
    public static boolean i2(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** replace */
    public static String p2(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
