/*
 * Handles the reply to the signature hash request made during splash startup. A successful reply
 * whose body has a play_hash equal to the activity's local signature hash goes on to the main
 * screen, using the bundle and extra captured at construction. Every other outcome shows an error
 * alert instead: a mismatch, an empty local hash, a missing body, a non-2xx status or a transport
 * failure. Each alert's button label comes from the localized text held by AppController, or is
 * "OK" while that text is not loaded.
 */
package billing;

import helper.AppHelper;

import java.util.Objects;

import android.os.Bundle;

import com.velrito.AppController;
import com.velrito.SplashActivity;
import com.velrito.data.Common;
import com.velrito.data.HashKeyVO;
import com.velrito.data.LocalizedText;
import kotlin.jvm.internal.Intrinsics;

public final class HashKeyCallback implements retrofit2.Callback<HashKeyVO> {
    /**
     * Supplies the local hash, hosts every alert and either opens the main screen or is finished.
     */
    public final SplashActivity activity;
    /**
     * This field and extra are passed unchanged to openMain on a hash match and are read nowhere
     * else here.
     */
    public final Bundle bundle;
    public final String extra;

    public HashKeyCallback(SplashActivity splashActivity, Bundle bundle, String str) {
        this.activity = splashActivity;
        this.bundle = bundle;
        this.extra = str;
    }

    @Override // retrofit2.Callback
    public final void onResponse(retrofit2.Call<HashKeyVO> call, retrofit2.Response<HashKeyVO> response) {
        String str;
        Common common;

        // Check if the response is successful
        final boolean isSuccessful = response.isSuccessful();
        SplashActivity splashActivity = this.activity;
        if (isSuccessful) {
            Objects.requireNonNull(splashActivity);

            HashKeyVO hashKeyVO = response.body();
            if (hashKeyVO != null) {
                HashKeyVO queryToken = hashKeyVO;
                // An empty local hash skips the comparison entirely, so it falls through to the
                // Error(0) alert even when play_hash is also empty.
                if (!Intrinsics.areEqual(SplashActivity.getSignatureHash(splashActivity), "")) {
                    HashKeyVO hashKey = queryToken;
                    String localHashKey = SplashActivity.getSignatureHash(splashActivity);
                    // Exact string equality: any difference, or a null play_hash against a
                    // non-empty local hash, counts as a mismatch.
                    if (Intrinsics.areEqual(hashKey.getPlay_hash(), localHashKey)) {
                        splashActivity.openMain(this.bundle, this.extra);
                        return;
                    }
                }

                // Determine the appropriate string for the dialog button
                LocalizedText localizedTextT = AppController.Companion.getInstance().localizedText.getValue();
                // The "OK" fallback applies when the text, its common section or its yes label is
                // missing; the same check repeats before each alert below.
                if (localizedTextT == null || (common = localizedTextT.common) == null || common.yes == null) {
                    str = "OK";
                } else {
                    str = common.yes;
                }

                // The Error(0) alert marks a mismatch. The paths below all use Error(2) and differ
                // only in the number given to SplashDialogListener.
                new AppHelper(6);

                // Show a dialog with an error message
                AppHelper.showAlert(str, "Error(0)", splashActivity, new SplashDialogListener(splashActivity, 3));
                return;
            }

            // Determine the appropriate string for the dialog button
            LocalizedText localizedTextT2 = AppController.Companion.getInstance().localizedText.getValue();
            // Reached when the status is 2xx but the body is null.
            if (localizedTextT2 == null || (common = localizedTextT2.common) == null || common.yes == null) {
                str = "OK";
            } else {
                str = common.yes;
            }

            new AppHelper(6);

            // Show a dialog with an error message
            AppHelper.showAlert(str, "Error(2)", splashActivity, new SplashDialogListener(splashActivity, 4));
            return;
        }

        // Determine the appropriate string for the dialog button
        LocalizedText localizedTextT3 = AppController.Companion.getInstance().localizedText.getValue();
        // Reached for a non-2xx HTTP status.
        if (localizedTextT3 == null || (common = localizedTextT3.common) == null || common.yes == null) {
            str = "OK";
        } else {
            str = common.yes;
        }

        new AppHelper(6);

        // Show a dialog with an error message
        AppHelper.showAlert(str, "Error(2)", splashActivity, new SplashDialogListener(splashActivity, 5));
    }

    @Override // retrofit2.Callback
    public final void onFailure(retrofit2.Call<HashKeyVO> call, Throwable t) {
        String str;
        Common common;

        // Determine the appropriate string for the dialog button
        LocalizedText localizedTextT = AppController.Companion.getInstance().localizedText.getValue();
        if (localizedTextT == null || (common = localizedTextT.common) == null || common.yes == null) {
            str = "OK";
        } else {
            str = common.yes;
        }

        new AppHelper(6);

        // The Throwable is not inspected. Every transport failure gets the same Error(2) alert
        // with listener number 2, and the activity is then finished.
        SplashActivity splashActivity = this.activity;

        // Show a dialog with an error message
        AppHelper.showAlert(str, "Error(2)", splashActivity, new SplashDialogListener(splashActivity, 2));

        // Finish the current activity
        splashActivity.finish();
    }
}
