// Stand-in for Kotlin stdlib helpers under the build's short names.
package xa;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class h_2 {
    /** CoroutineScope(context) */
    public static CoroutineScope e(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** listOf(vararg) */
    public static <T> List<T> w0(T[] elements) {
        return ArraysKt.asList(elements);
    }

    /** the ApiException that carries a failed Status */
    public static o5.b_2 P(com.google.android.gms.common.api.Status status) {
        return new o5.b_2(status);
    }
}
