/*
 * Runs one of two UI actions for a WebBridge's activity, chosen by type: 0 opens the system
 * notification settings for this app through the activity's notificationSettingsLauncher, 1
 * refreshes the activity only in two AppInfo environments, and any other type does nothing.
 */
package billing;

import android.content.Intent;

import com.velrito.MainActivity;

import app.session.AppInfo;

final public class NotificationSettingsTask implements Runnable {

    public final WebBridge host;

    public final int type;

    public NotificationSettingsTask(final WebBridge confirmHost, final int index) {
        this.host = confirmHost;
        this.type = index;
    }

    @Override
    public final void run() {
        // Only the activity is read from the bridge, and case 1 reads it only when a refresh is
        // due.
        WebBridge h = this.host;

        switch (type) {
            case 0: {
                MainActivity activity = h.activity;

                Intent notificationIntent = new Intent();
                notificationIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The app's own package name is passed as the APP_PACKAGE extra, so the settings
                // page opens for this app.
                notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.notificationSettingsLauncher.launch(notificationIntent);
                return;
            }
            case 1: {
                int scheme = AppInfo.environment;
                // The refresh happens only when environment is 4 or 5; other values leave the
                // activity as it is.
                if (5 == scheme || 4 == scheme) {
                    h.activity.refresh();
                }
                return;
            }
            default:
                // Other task types do nothing.
                return;
        }
    }

}
