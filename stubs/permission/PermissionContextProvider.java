// Stand-in for TedPermission's holder of the application context.
package permission;

import android.app.Application;
import android.content.Context;

public final class PermissionContextProvider {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
