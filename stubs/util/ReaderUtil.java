// Stand-in for Kotlin's Array.isEmpty under the build's name.
package util;

public final class ReaderUtil {
    public static boolean isEmpty(Object[] array) {
        return array.length == 0;
    }
}
