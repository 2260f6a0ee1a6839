// Stand-in for kotlinx.coroutines' Dispatchers under the build's short name (b = IO).
package gb;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class k0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
