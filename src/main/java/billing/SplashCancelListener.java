/*
 * Handles a dialog being cancelled in one of three ways, chosen by kind. Kind 0 dismisses the
 * dialog and resumes the splash activity's start from its intent. Kind 1 dismisses the dialog and
 * finishes the splash activity. Any other kind hands the cancel to a DialogCancelListener.
 */
package billing;

import android.content.DialogInterface;

import com.velrito.SplashActivity;

import dialog.DialogCancelListener;

import kotlin.jvm.internal.Intrinsics;

public final class SplashCancelListener implements DialogInterface.OnCancelListener {
    // Selects which cancel action this listener performs.
    public final int kind;
    /**
     * Must be a SplashActivity for kind 0 or 1 and a DialogCancelListener for any other kind,
     * because onCancel casts it accordingly and a mismatch throws ClassCastException.
     */
    public final Object target;

    public SplashCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) target;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                dialogInterface.dismiss();
                splashActivity.startFromIntent();
                return;
            case 1:
                splashActivity = (SplashActivity) target;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                dialogInterface.dismiss();
                splashActivity.finish();
                return;
            // This branch does not call dismiss on the dialog itself.
            default:
                DialogCancelListener dialogCancelListener = (DialogCancelListener) target;
                Intrinsics.checkNotNullParameter(dialogCancelListener, "this$0");
                dialogCancelListener.cancel();
                return;
        }
    }
}
