package dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrito.MainActivity;

import billing.PushDialogHolder;

/**
 * Kind 2: the "notifications are off" question's settings button opens the app's notification
 * settings from the push dialog's screen.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) ((PushDialogHolder) target).first;
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        activity.pushPermissionSettingsLauncher.launch(intent);
        dialog.dismiss();
    }
}
