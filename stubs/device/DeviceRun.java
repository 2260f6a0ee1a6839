// The scripted device that plays Android's and the user's part: the Robolectric-run class whose one test plays the script.
package device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Run by ScriptedDevice through JUnit; the script is the file in device.script, or stdin for "-". */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("device.script", "-");
        try (Reader in = script.equals("-") ? new InputStreamReader(System.in) : new FileReader(script);
             Device device = new Device(System.out::println)) {
            device.runScript(new BufferedReader(in));
        }
    }
}
