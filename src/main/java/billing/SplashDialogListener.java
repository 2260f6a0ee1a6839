/*
 * Handles clicks on splash-screen dialogs, chosen by the type given at construction. Types 0
 * through 5 dismiss the dialog and finish the SplashActivity, and any other type dismisses it and
 * goes on through SplashActivity.loadLocalized. The clicked button index is never read, so every
 * button of a dialog acts the same way.
 */
package billing;

import android.content.DialogInterface;

import com.velrito.SplashActivity;

final public class SplashDialogListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    /**
     * Selects the branch in onClick; the same dialog behaves differently only through this value.
     */
    public final int type;

    public SplashDialogListener(final SplashActivity splashActivity, final int index) {
        this.activity = splashActivity;
        this.type = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity h = this.activity;

        switch (type) {
            case 0: {
                dialog.dismiss();
                h.finish();
                return;
            }
            case 1: {
                // Type 1 is the only branch that checks for a null dialog, and it still finishes
                // the activity in that case.
                if (dialog != null)
                    dialog.dismiss();
                h.finish();
                return;
            }
            case 2: {
                dialog.dismiss();
                h.finish();
                return;
            }
            case 3: {
                dialog.dismiss();
                h.finish();
                return;
            }
            case 4: {
                dialog.dismiss();
                h.finish();
                return;
            }
            case 5: {
                dialog.dismiss();
                h.finish();
                return;
            }
            default: {
                dialog.dismiss();
                // Startup goes on through loadLocalized instead of finishing the activity.
                SplashActivity.loadLocalized(h);
                return;
            }
        }

    }

}
