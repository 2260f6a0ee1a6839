/*
 * Handles clicks on the splash activity. Kind 0 reports a grant straight to the activity's
 * permission listener, so startup goes on without a system prompt. Any other kind asks the system
 * for the activity's permission list.
 */
package billing;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velrito.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashClickListener implements View.OnClickListener {
    // 0 continues without asking, any other value requests the permissions.
    public final int kind;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                splashActivity.permissionListener.onPermissionGranted();
                return;
            default:
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // The user's answer comes back through the activity's onRequestPermissionsResult
                // with request code 0.
                ActivityCompat.requestPermissions(splashActivity, splashActivity.permissions, 0);
                return;
        }
    }
}
