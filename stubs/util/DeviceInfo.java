// Stand-in for the analytics SDK's device-info helper.
package util;

import android.content.Context;
import android.os.LocaleList;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The language of the context's first locale, or null when it has none. */
    public static String getLanguage(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        if (locales.isEmpty() || locales.get(0).getLanguage().isEmpty()) {
            return null;
        }
        return locales.get(0).getLanguage();
    }
}
