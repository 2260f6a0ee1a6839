// Stand-in for the analytics SDK's crash shield: a class that failed once is switched off.
package crash;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class ErrorReporter {
    private static final Set<Class<?>> disabled = new HashSet<>();

    private ErrorReporter() {
    }

    public static synchronized boolean isDisabled(Class<?> owner) {
        return disabled.contains(owner);
    }

    public static synchronized void logError(Class<?> owner, Throwable error) {
        disabled.add(owner);
        Log.e(owner.getName(), "disabled after error", error);
    }
}
