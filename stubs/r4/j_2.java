// Stand-in for the Facebook SDK's login event logger; there is no analytics service here, so the
// events go to the log.
package r4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class j_2 {
    public final EventLogger b;
    /** The installed Facebook app's version, or null when it is not installed. */
    public final String c;

    public j_2(Context context, String applicationId) {
        this.b = new EventLogger(applicationId);
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.c = version;
    }

    public static final class a_2 {

        /** A new event bundle for the authorization request with this id. */
        public static Bundle a(String authId) {
            Bundle bundle = new Bundle();
            bundle.putString("auth_logger_id", authId);
            bundle.putLong("timestamp_ms", System.currentTimeMillis());
            return bundle;
        }
    }

    public static final class EventLogger {
        public final String applicationId;

        public EventLogger(String applicationId) {
            this.applicationId = applicationId;
        }

        public final void a(Bundle parameters, String eventName) {
            Log.i("FacebookLogin", eventName + " " + parameters);
        }
    }
}
