/*
 * Continues splash startup once the localized text request answers. An error shows its message. A
 * complete text set is stored in AppController, where later dialogs such as HashKeyCallback's read
 * their button labels. AppInfo.environment then picks the next step: a first-run push prompt, a
 * notification permission request, or fetchVersion. Environment values outside 1 to 6 stop after
 * the text is stored.
 */
package billing;

import helper.AppHelper;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import databinding.ActivitySplashBinding;
import app.network.LocalizedListener;
import app.session.AppInfo;
import com.appsflyer.AppsFlyerLib;
import com.velrito.AppController;
import com.velrito.SplashActivity;
import com.velrito.data.LocalizedText;

import java.util.HashMap;

public final class SplashStartupCallback implements LocalizedListener {
    public final SplashActivity activity;

    public SplashStartupCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onError(String status, String message) {
        SplashActivity splashActivity = this.activity;
        // The status argument is ignored; only the message is shown, with an ok button.
        new AppHelper(6);
        AppHelper.showMessage(splashActivity, "ok", message);
    }

    @Override
    public final void onSuccess(LocalizedText localizedTextData) {
        SplashActivity activity = this.activity;

        // An incomplete text set shows a retry dialog and stops here: the text is not stored and
        // the startup branch below runs once a retry brings the full set.
        if (localizedTextData.common == null || localizedTextData.update == null || localizedTextData.errorMsg == null) {
            new AppHelper(6);
            AppHelper.showAlert("retry", "Error, please try again later", activity, new SplashDialogListener(activity, 6));
            return;
        }

        AppController.Companion.getInstance().localizedText.setValue(localizedTextData);

        int serviceType = AppInfo.environment;
        if (3 == serviceType) {
            // is_first_open defaults to true and is only read here. While it stays true, each
            // launch logs the Install event with an empty value map and shows the push popup.
            if (activity.getSharedPreferences("preferences", 0).getBoolean("is_first_open", true)) {
                HashMap<String, Object> eventValue = new HashMap<>();
                AppController appController = AppController.Companion.getInstance();
                AppsFlyerLib.getInstance().logEvent(appController, "Install", eventValue);
                SplashActivity.showPushPopup(activity);
            } else {
                activity.fetchVersion();
            }
        } else if (4 == serviceType || 5 == serviceType) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so environment 4 on API
            // 32 goes straight to fetchVersion. The request's answer returns to the activity under
            // request code 200.
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
            } else {
                activity.fetchVersion();
            }
        } else if (6 == serviceType) {
            // The first start is recorded before the popup is shown, so a second launch goes to
            // fetchVersion even if the popup was never tapped. Visibility 0 is View.VISIBLE.
            if (!activity.getSharedPreferences("preferences", 0).getBoolean("is_not_first_start", false)) {
                activity.getSharedPreferences("preferences", 0).edit().putBoolean("is_not_first_start", true).apply();
                activity.getSharedPreferences("preferences", 0).edit().putBoolean("show_push_popup", true).apply();
                ActivitySplashBinding binding = activity.binding;
                binding.pushPopupLayout.setVisibility(0);
                activity.binding.pushPopupButton.setOnClickListener(new SplashClickListener(activity, 1));
            } else {
                activity.fetchVersion();
            }
        } else if (1 == serviceType || 2 == serviceType) {
            // This branch only reads is_not_first_start; it does not set it before calling
            // showPushPopup.
            if (!activity.getSharedPreferences("preferences", 0).getBoolean("is_not_first_start", false)) {
                SplashActivity.showPushPopup(activity);
            } else {
                activity.fetchVersion();
            }
        }
    }
}
