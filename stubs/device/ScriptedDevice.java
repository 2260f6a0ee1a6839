// The scripted device that plays Android's and the user's part: starts the app under Robolectric and follows a script.
package device;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * java device.ScriptedDevice [script]: the script is a file or stdin, one action a line (see
 * Device). Exits with 0 when the script ran, whatever the app did.
 */
public final class ScriptedDevice {
    public static void main(String[] args) {
        if (args.length > 0 && !new File(args[0]).isFile()) {
            System.err.println("no script " + args[0]);
            System.exit(2);
        }
        System.setProperty("device.script", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(DeviceRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
