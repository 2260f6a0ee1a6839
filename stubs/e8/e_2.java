// Stand-in for the crash-reporting SDK's entry point under the build's name; hands on to crash.CrashReporter.
package e8;

import crash.CrashReporter;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public final Core a = new Core();

    public static e_2 a() {
        return INSTANCE;
    }

    public static final class Core {
        /** Logs a message. */
        public void c(String message) {
            CrashReporter.getInstance().core.log(message);
        }
    }
}
