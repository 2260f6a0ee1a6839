/*
 * Runs a short script through Device and checks its printed log. The log must show the launch
 * reaching SplashActivity, the first two requests and answers at the stub server, and an unknown
 * verb reported as a line instead of stopping the script.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrito.SplashActivity;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scripted device launches the app, and its first requests reach the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ScriptedDeviceTest {
    @Test
    public void launchShowsTheSplashAndTheFirstRequests() throws Exception {
        StringBuilder out = new StringBuilder();
        // Closing the Device in try-with-resources ends the session even if the script throws;
        // each printed line is added to out with a newline.
        try (Device device = new Device(line -> out.append(line).append('\n'))) {
            device.runScript(new BufferedReader(new StringReader("# start\nlaunch\nwait 2000\nfly away\n")));
        }
        String text = out.toString();
        // Printed so a run shows the whole device log; the assertions also pass the text as their
        // failure message.
        System.out.print(text);
        assertTrue(text, text.contains("> launch\n  screen: SplashActivity\n"));
        assertTrue(text, text.contains("  server: stub > GET cdn.example /BOOMTOON_COM/domain.json\n"
                + "  server: stub < 200 {\"domain\":\"https://www.comics-app.example/\"}\n"));
        assertTrue(text, text.contains("  server: stub > GET api.service.example /api/localized\n  server: stub < 200 {\"localized\":"));
        assertTrue(text, text.contains("> fly away\n  unknown action: fly\n"));
        // installing the app gave it the device's signing certificate
        assertEquals("itULWxYdDBfPTLmxHgxQ4E0sUjc=", SplashActivity.getSignatureHash(RuntimeEnvironment.getApplication()));
    }
}
