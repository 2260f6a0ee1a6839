// Stand-in for Kotlin's Iterable.toSet under the build's short names: hands on to kotlin.collections.
package ma;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    public static <T> Set<T> w2(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }
}
