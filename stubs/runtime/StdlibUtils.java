// Stand-in for Kotlin stdlib helpers under a renamed package: hands on to the real ones.
package runtime;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.CharsKt;

public final class StdlibUtils {
    public static <T extends Comparable<?>> int compareValues(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
