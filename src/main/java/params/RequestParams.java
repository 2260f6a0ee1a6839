package params;

import android.content.Context;

import com.velrito.AppController;

import java.util.LinkedHashMap;

import app.session.AppInfo;

/** Query parameters of the version check: the running version on this platform. */
public final class RequestParams {
    public static LinkedHashMap<String, String> create() {
        Context context = AppController.Companion.getInstance().getApplicationContext();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("os", "android");
        params.put("version", AppInfo.getVersionName(context));
        return params;
    }
}
