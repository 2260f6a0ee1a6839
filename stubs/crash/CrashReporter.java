// Stand-in for the crash-reporting SDK: logs messages and keeps the last ones in memory.
package crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Core core = new Core();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static final class Core {
        private static final int KEPT = 100;
        private final List<String> logs = new ArrayList<>();

        public void log(String message) {
            Log.i("CrashReporter", String.valueOf(message));
            synchronized (logs) {
                logs.add(message);
                if (logs.size() > KEPT) {
                    logs.remove(0);
                }
            }
        }

        /** The last messages logged, oldest first. */
        public List<String> logs() {
            synchronized (logs) {
                return new ArrayList<>(logs);
            }
        }
    }
}
