// Stand-in for Kotlin's string functions under a renamed package: hands on to kotlin.text.
package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringSearch {
    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** split(delimiters, ignoreCase = false, limit); mask 6 leaves ignoreCase and limit at their defaults */
    public static List<String> split(CharSequence text, String[] delimiters, int limit, int mask) {
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : limit);
    }
}
