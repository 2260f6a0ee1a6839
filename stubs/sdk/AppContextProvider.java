// Stand-in for the analytics SDK's holder of the application context (set when the SDK starts).
package sdk;

import android.content.Context;

public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    public static synchronized void set(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized Context get() {
        return context;
    }
}
