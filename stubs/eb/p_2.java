// Stand-in for Kotlin's string functions under the build's short names: hands on to kotlin.text.
package eb;

import kotlin.text.StringsKt;

public final class p_2 {
    /** contains */
    public static boolean u2(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
