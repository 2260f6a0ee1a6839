/*
 * Handles clicks for the push notification prompt and one other dialog, with the branch chosen by
 * kind. Kinds 0 and 1 take a PushDialogHolder, store the user's choice under is_send_push, set
 * show_push_popup to false, and unlock orientation. In kind 0, if notification permission is
 * missing, an alert offers a route to settings through DialogButtonListener. If permission is
 * granted, a dated toast confirms and the prompt dialog closes. Kind 1 shows a dated toast with
 * the localized disagree text and closes the prompt. Any other kind calls cancel on a target of
 * type h4.g0_2.
 */
package billing;

import helper.AppHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.session.AppInfo;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.boomtoon.R;
import com.velrito.data.Common;
import com.velrito.data.ErrorMsg;
import com.velrito.data.LocalizedText;
import com.velrito.data.Push;

import dialog.DialogButtonListener;

import kotlin.text.StringsKt;

public final class PushPermissionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kinds 0 and 1 this must be a PushDialogHolder built with a MainActivity, otherwise an
     * h4.g0_2; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public PushPermissionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = null;
        switch (this.kind) {
            case 0: {
                PushDialogHolder pushDialogHolder = (PushDialogHolder) this.target;
                Context context = (MainActivity) pushDialogHolder.first;
                SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", 0);
                // Stored as the string "true", not a boolean, so readers must fetch it with
                // getString; both writes use apply and are saved asynchronously.
                sharedPreferences.edit().putString("is_send_push", "true").apply();
                Context context2 = (MainActivity) pushDialogHolder.first;
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences("preferences", 0);
                sharedPreferences2.edit().putBoolean("show_push_popup", false).apply();
                ((MainActivity) pushDialogHolder.first).setRequestedOrientation(-1);
                MainActivity mainActivity = (MainActivity) pushDialogHolder.first;
                // The preferences are written before this check, so the choice is saved whatever
                // the permission state turns out to be.
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    // Permission not granted: offer to open the settings
                    String message;
                    // Outside environment 6 the message is the localized errPushDenied text, with
                    // a fixed English fallback if the localized text, its error section or the
                    // field is missing; environment 6 uses a fixed built-in message instead.
                    if (6 != AppInfo.environment) {
                        LocalizedText d = AppController.Companion.getInstance().localizedText.getValue();
                        if (d != null) {
                            ErrorMsg errorMsg = d.errorMsg;
                            if (errorMsg != null) {
                                message = errorMsg.errPushDenied;
                                if (message == null) {
                                    message = "Please allow notification";
                                }
                            } else {
                                message = "Please allow notification";
                            }
                        } else {
                            message = "Please allow notification";
                        }
                    } else {
                        message = "\u0633\u064a\u062a\u0645 \u0646\u0642\u0644\u0643 \u0625\u0644\u0649 \u0635\u0641\u062d\u0629 \u0627\u0644\u0625\u0639\u062f\u0627\u062f\u0627\u062a. \u064a\u0631\u062c\u0649 \u062a\u0634\u063a\u064a\u0644 \u0625\u0634\u0639\u0627\u0631\u0627\u062a \u0627\u0644\u062a\u0637\u0628\u064a\u0642.";
                    }
                    String positiveText;
                    // The positive label is the setting string resource outside environment 6; in
                    // environment 6 it is the localized yes text, falling back to "yes".
                    if (6 != AppInfo.environment) {
                        positiveText = mainActivity.getString(R.string.setting);
                    } else {
                        LocalizedText d2 = AppController.Companion.getInstance().localizedText.getValue();
                        if (d2 != null) {
                            Common common = d2.common;
                            if (common != null) {
                                positiveText = common.yes;
                                if (positiveText == null) {
                                    positiveText = "yes";
                                }
                            } else {
                                positiveText = "yes";
                            }
                        } else {
                            positiveText = "yes";
                        }
                    }
                    // Turns each two-character sequence of backslash and n into a real line break,
                    // e.g. a localized "Allow\nnow" shows on two lines.
                    String p2 = StringsKt.replace(message, "\\n", "\n", false);
                    new AppHelper(6);
                    LocalizedText d3 = AppController.Companion.getInstance().localizedText.getValue();
                    Common common2;
                    String negativeText;
                    // Falls back to "cancel" when any link in the chain is null; the negative
                    // button has no listener, so it only closes the alert.
                    if (d3 == null || (common2 = d3.common) == null || (negativeText = common2.no) == null) {
                        negativeText = "cancel";
                    }
                    // The app name resource is used as the title, and only outside environment 6.
                    String string = mainActivity.getString(com.tapjoy.sdk.R.string.app_name);
                    // The positive button hands the holder to DialogButtonListener kind 2; on this
                    // path the prompt dialog in third is left open.
                    DialogButtonListener listener = new DialogButtonListener(2, pushDialogHolder);
                    // No alert is shown once the activity is finishing, since a dialog cannot be
                    // shown reliably on a finishing activity.
                    if (!mainActivity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                        if (6 != AppInfo.environment) {
                            builder.setTitle(string);
                        }
                        builder.setMessage(p2);
                        builder.setPositiveButton(positiveText, listener);
                        builder.setNegativeButton(negativeText, null);
                        builder.show();
                    }
                } else {
                    MainActivity mainActivity2 = (MainActivity) pushDialogHolder.first;
                    StringBuilder sb = new StringBuilder();
                    new AppHelper(6);
                    // The toast reads today's date, a newline, then the localized agree text, or
                    // "null" if it is missing.
                    StringBuilder sb2 = sb.append(AppHelper.today()).append('\n');
                    LocalizedText d4 = AppController.Companion.getInstance().localizedText.getValue();
                    if (d4 != null) {
                        Push push = d4.push;
                        if (push != null) {
                            str = push.agree;
                        }
                    }
                    Toast.makeText(mainActivity2, sb2.append(str).toString(), 0).show();
                    ((Dialog) pushDialogHolder.third).dismiss();
                }
                return;
            }
            case 1: {
                PushDialogHolder pushDialogHolder2 = (PushDialogHolder) this.target;
                Context context3 = (MainActivity) pushDialogHolder2.first;
                SharedPreferences sharedPreferences3 = context3.getSharedPreferences("preferences", 0);
                // Declining stores "false" as a string and still sets show_push_popup to false, so
                // the prompt is not shown again.
                sharedPreferences3.edit().putString("is_send_push", "false").apply();
                Context context4 = (MainActivity) pushDialogHolder2.first;
                SharedPreferences sharedPreferences4 = context4.getSharedPreferences("preferences", 0);
                sharedPreferences4.edit().putBoolean("show_push_popup", false).apply();
                MainActivity mainActivity3 = (MainActivity) pushDialogHolder2.first;
                StringBuilder sb3 = new StringBuilder();
                new AppHelper(6);
                StringBuilder sb4 = sb3.append(AppHelper.today()).append('\n');
                LocalizedText d5 = AppController.Companion.getInstance().localizedText.getValue();
                if (d5 != null) {
                    Push push2 = d5.push;
                    if (push2 != null) {
                        str = push2.disagree;
                    }
                }
                // Same dated format as the accept toast, but with the localized disagree text.
                Toast.makeText(mainActivity3, sb4.append(str).toString(), 0).show();
                ((MainActivity) pushDialogHolder2.first).setRequestedOrientation(-1);
                ((Dialog) pushDialogHolder2.third).dismiss();
                return;
            }
            default: {
                h4.g0_2 dialog = (h4.g0_2) this.target;
                // Any kind other than 0 and 1 only cancels the target and touches no preferences.
                dialog.cancel();
                return;
            }
        }
    }
}
