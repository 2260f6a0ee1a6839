// Stand-in for the Facebook SDK's crash shield: an object that once threw is skipped afterwards.
package m4;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class a_2 {
    private static final Set<Object> crashing = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<>()));

    public static void a(Object object, Throwable throwable) {
        crashing.add(object);
        Log.w("CrashShield", throwable);
    }

    public static boolean b(Object object) {
        return crashing.contains(object);
    }
}
