/*
 * Static helpers for app-wide session values: the installed version name, a server base address
 * chosen by the environment field, and a device identifier cached in the "preferences" store.
 * environment and baseUrl are mutable statics that callers set before getBaseUrl reads them.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import crash.CrashReporter;

import kotlin.text.StringsKt;

public final class AppInfo {

    /**
     * Only the value 5 makes getBaseUrl use baseUrl; every other value selects the built-in
     * default address.
     */
    public static int environment;

    /**
     * Read by getBaseUrl only when environment is 5; an empty string there falls back to the
     * default.
     */
    public static String baseUrl = "https://www.delitoon.com/";

    public static String getVersionName(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found logs its name to the crash reporter and yields an
            // empty string instead of throwing.
            String packageName = context.getPackageName();
            CrashReporter.getInstance().core.log(packageName);
            version = "";
        }

        return version;
    }

    // винаги трябва да завършва със /, ако не завършва, то го добавяме
    public static String getBaseUrl() {
        String url = "https://www.boomtoon.com/";

        if (5 == environment) {
            // ако не е празен го връщаме, иначе ползваме дефолтния
            String current = baseUrl;
            if (!"".equals(current)) {
                // A value without a trailing slash gets one appended, so an address ending in
                // ".com" is returned ending in ".com/".
                return StringsKt.endsWith(current, "/", false) ? current : current.concat("/");
            }
            if (StringsKt.endsWith(url, "/", false)) {
                return url;
            }
        } else if (StringsKt.endsWith(url, "/", false)) {
            return url;
        }

        return url + "/";
    }

    /**
     * Returns the id stored under "device_id"; when that is empty it reads ANDROID_ID, stores it
     * and returns it, so later calls reuse the stored value.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String deviceId = String.valueOf(sp.getString("device_id", ""));

        if ("".equals(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // ще запишем deviceId
            SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            // apply() commits to memory at once and writes to disk asynchronously, so the next
            // call already sees the stored id.
            sharedPreferences.edit().putString("device_id", deviceId).apply();
        }

        return deviceId;
    }

    /**
     * The table built here has six entries, with index 4 set to 1, index 3 set to 2 and all others
     * 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] firstMapping = new int[4];
            firstMapping[0] = 1;
            firstMapping[1] = 2;
            firstMapping[2] = 3;
            firstMapping[3] = 4;
            int[] mapping = new int[6];
            mapping[4] = 1;
            mapping[3] = 2;
            $EnumSwitchMapping$0 = mapping;
        }
    }

}
