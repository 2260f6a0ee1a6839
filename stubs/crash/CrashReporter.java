// Stand-in for the crash-reporting SDK: logs messages.
package crash;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Core core = new Core();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static final class Core {
        public void log(String message) {
            Log.i("CrashReporter", String.valueOf(message));
        }
    }
}
