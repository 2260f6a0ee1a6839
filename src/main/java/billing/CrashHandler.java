/*
 * Intercepts uncaught exceptions for one of two activities, chosen by kind, and passes anything it
 * does not handle to the handler that was installed before it. Kind 0 expects a MainActivity: when
 * the cause's text mentions InflateException, it relaunches SplashActivity with an error extra,
 * finishes, and ends the process. Any other kind expects a SplashActivity: a cause mentioning
 * InvalidDomainException leads to a call to e8.e_2.a(), a toast and finishing the activity, with
 * the previous handler left uncalled.
 */
package billing;

import android.content.Intent;
import android.os.Process;
import android.widget.Toast;

import com.velrito.MainActivity;
import com.velrito.SplashActivity;

import kotlin.text.StringsKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    /**
     * Handler that was in place before this one; every exception not matched below is forwarded to
     * it.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public CrashHandler(androidx.appcompat.app.AppCompatActivity owner, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, int i) {
        this.kind = i;
        this.activity = owner;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        int i = this.kind;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        androidx.appcompat.app.AppCompatActivity owner = this.activity;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) owner;
                // Matching runs on String.valueOf of the cause, so a null cause becomes the text
                // "null" and never matches; the thrown object itself is not inspected.
                if (StringsKt.contains(String.valueOf(th.getCause()), "InflateException", false)) {
                    // Restart from the splash screen in a fresh process
                    Intent intent = new Intent(mainActivity, SplashActivity.class);
                    intent.putExtra("InflateException", "Error, please try again later");
                    intent.addFlags(805306368);
                    // The new intent is stored as the activity's own intent and then started from
                    // it, so the splash screen receives the error extra.
                    mainActivity.setIntent(intent);
                    mainActivity.startActivity(mainActivity.getIntent());
                    mainActivity.finish();
                    // The process is killed and the VM exited so the relaunched splash screen
                    // starts in a fresh process; nothing after System.exit is expected to run.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                uncaughtExceptionHandler.uncaughtException(thread, th);
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) owner;
                if (StringsKt.contains(String.valueOf(th.getCause()), "InvalidDomainException", false)) {
                    e8.e_2.a();
                    Toast.makeText(splashActivity, "Error, please try again later", 0).show();
                    splashActivity.finish();
                    // Returning here consumes the exception: the previous handler is not called
                    // for this case.
                    return;
                }
                uncaughtExceptionHandler.uncaughtException(thread, th);
                return;
        }
    }
}
