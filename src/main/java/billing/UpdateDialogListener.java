/*
 * Handles button presses for two different dialogs, chosen by kind. For kind 0, the splash update
 * dialog, the positive and neutral buttons open the version data's address with a VIEW intent and
 * finish the splash activity, while the negative button dismisses the dialog and continues
 * startup. For any other kind, the button opens the app's system details settings through the web
 * view's activity and then dismisses the dialog.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velrito.SplashActivity;
import com.velrito.data.VersionData;
import com.velrito.view.CustomWebView;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Holds VersionData for kind 0 and a CustomWebView for any other kind; onClick casts it on
     * that basis.
     */
    public final Object payload;
    /**
     * For kind 0 this must be the SplashActivity; for other kinds it only supplies the package
     * name.
     */
    public final Context context;

    public UpdateDialogListener(Object payload, Context context, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Context context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                VersionData versionData = (VersionData) payload;
                SplashActivity splashActivity = (SplashActivity) context;
                Intrinsics.checkNotNullParameter(versionData, "$data");
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                String storeUrl = versionData.address;
                // -3 neutral, -2 negative (skip the update), -1 positive
                if (which != -3) {
                    if (which != -2) {
                        if (which == -1) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(storeUrl));
                            splashActivity.startActivity(intent);
                            // Because the splash activity finishes here, startFromIntent is not
                            // reached once the store link opens.
                            splashActivity.finish();
                            return;
                        }
                        // Any other button value does nothing and leaves the dialog open.
                        return;
                    }
                    dialogInterface.dismiss();
                    splashActivity.startFromIntent();
                    return;
                }
                dialogInterface.dismiss();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(storeUrl));
                splashActivity.startActivity(intent2);
                splashActivity.finish();
                return;
            default:
                CustomWebView customWebView = (CustomWebView) payload;
                Intrinsics.checkNotNullParameter(customWebView, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intent intent3 = new Intent();
                intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // This builds a URI of the form package:<app package>, which tells the details
                // settings screen which app to show.
                intent3.setData(Uri.fromParts("package", context.getPackageName(), null));
                Activity activity = customWebView.activity;
                // With no activity the settings screen is not opened, but the dialog is still
                // dismissed.
                if (activity != null) {
                    activity.startActivity(intent3);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
