package billing;

import app.session.AppInfo;

import com.appsflyer.AppsFlyerLib;
import com.velrito.AppController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a completed sign-up from the page to the attribution service, with the page's values;
 * like the app's other attribution calls, only in variant 3.
 */
public final class UserJoinTask implements Runnable {
    public final String data;
    public final int kind;

    public UserJoinTask(String data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (3 != AppInfo.environment) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (JSONException e) {
            values.put("data", data);
        }
        AppsFlyerLib.getInstance().logEvent(AppController.Companion.getInstance(), "af_complete_registration", values);
    }
}
