// Stand-in for Kotlin's string functions under a renamed package: hands on to kotlin.text.
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
