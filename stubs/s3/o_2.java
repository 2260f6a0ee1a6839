// Stand-in for the Facebook SDK's settings.
package s3;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class o_2 {

    /** The application context. */
    public static Context a() {
        return ActivityThread.currentApplication();
    }

    /** The Facebook application id from the manifest's meta-data, or null when none is set. */
    public static String b() {
        Context context = a();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
