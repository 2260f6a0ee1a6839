/*
 * Routes callbacks back into MainActivity, with the branch picked by the kind value fixed at
 * construction. The a method reads the target and params query parameters of an incoming link. It
 * hands the UI work to the activity's UI thread through UrlOpenRunnable or DispatchTask, always
 * with a base URL that ends in a slash. onActivityResult branches on kind: 1 reacts to the
 * notification permission result, 2 reads a login result and loads a page or shows a message, and
 * any other kind reloads the web view. Localized strings come from the shared AppController
 * instance; when one is missing, the text "null" appears in its place.
 */
package billing;

import helper.AppHelper;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import app.session.AppInfo;
import com.velrito.AppController;
import com.velrito.MainActivity;
import com.velrito.data.Common;
import com.velrito.data.LocalizedText;
import com.velrito.data.Push;

import databinding.MainBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActivityResultHandler implements f4.b_2.a_2, ActivityResultCallback {
    /**
     * Selects the branch of onActivityResult: 1, 2 or anything else; the link method a ignores it.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    /**
     * Does nothing when the argument is null, when its a field is null, or when the link has no
     * target parameter.
     */
    @Override // f4.b_2.a_2
    public final void a(f4.b_2 appLink) {
        MainActivity mainActivity = this.activity;
        if (appLink != null && appLink.a != null) {
            String baseUrl = AppInfo.getBaseUrl();
            // Normalises the base URL to end with a slash, e.g. a base ending in /api becomes
            // /api/; the getter is read again rather than reused, so both branches return the
            // getter's current value.
            if (StringsKt.endsWith(baseUrl, "/", false)) {
                baseUrl = AppInfo.getBaseUrl();
            } else {
                baseUrl = AppInfo.getBaseUrl() + "/";
            }
            // String.valueOf turns the a field into text before parsing; getQueryParameter returns
            // null for a missing key, so params may reach the runnables as null.
            Uri parse = Uri.parse(String.valueOf(appLink.a));
            String queryParameter = parse.getQueryParameter("target");
            String queryParameter2 = parse.getQueryParameter("params");
            if (queryParameter != null) {
                // The hashCode switch only buckets the value; each case still confirms with
                // equals, and a hash match with a different string breaks out and falls through to
                // DispatchTask like any unknown target.
                switch (queryParameter.hashCode()) {
                    case -1828049889:
                        if (queryParameter.equals("TABJOY")) {
                            // This target runs the activity's own handler method for it on the UI
                            // thread and ignores params.
                            mainActivity.runOnUiThread(mainActivity::handleTabjoy);
                            return;
                        }
                        break;
                    case 84303:
                        if (queryParameter.equals("URL")) {
                            // Kind 0 of UrlOpenRunnable opens params through a VIEW intent and
                            // does nothing if params is null.
                            mainActivity.runOnUiThread(new UrlOpenRunnable(mainActivity, queryParameter2, 0));
                            return;
                        }
                        break;
                    case 2358713:
                        if (queryParameter.equals("MAIN")) {
                            // Ignores params and loads the normalised base URL into the activity's
                            // web view (kind 1 of UrlOpenRunnable).
                            mainActivity.runOnUiThread(new UrlOpenRunnable(mainActivity, baseUrl, 1));
                            return;
                        }
                        break;
                }
                // Any other non-null target goes to DispatchTask with the base URL, the target and
                // params, still on the UI thread.
                mainActivity.runOnUiThread(new DispatchTask(baseUrl, queryParameter, queryParameter2, mainActivity, 0));
            }
        }
    }

    /**
     * obj is cast only in kind 2, where it must be an ActivityResult; kind 1 ignores it and reads
     * the permission state directly.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        String str = null;
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 1: {
                // A result of 0 means the permission is granted; if it is still denied the method
                // returns without any feedback.
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                    PushDialogHolder pushDialogHolder = mainActivity.pushDialog;
                    if (pushDialogHolder != null) {
                        // third holds the push prompt Dialog made by PushDialogHolder's
                        // MainActivity constructor; the holder or dialog may be absent, so both
                        // are null-checked before dismissing.
                        Dialog dialog = (Dialog) pushDialogHolder.third;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    // The toast reads today's date from AppHelper, a newline, then the localized
                    // agree text, or "null" if the localized text, its push section or agree is
                    // missing.
                    StringBuilder sb = new StringBuilder();
                    new AppHelper(6);
                    StringBuilder sb2 = sb.append(AppHelper.today()).append('\n');
                    LocalizedText d = AppController.Companion.getInstance().localizedText.getValue();
                    if (d != null) {
                        Push push = d.push;
                        if (push != null) {
                            str = push.agree;
                        }
                    }
                    Toast.makeText(mainActivity, sb2.append(str).toString(), 0).show();
                }
                return;
            }
            case 2: {
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.getResultCode();
                // Default callback path used when the result carries no callback URL.
                String callbackUrl = "/";
                // Code 0 carries the login data in extras, code 2 shows a retry message, code 3
                // loads the home page, and any other code does nothing.
                if (resultCode == 0) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // The empty-string defaults make a missing extra look the same as an
                            // empty one in the checks below.
                            String string = bundle.getString("extraTwitterEmail", "");
                            String string2 = bundle.getString("extraTwitterUserId", "");
                            String string3 = bundle.getString("extraTwitterName", "");
                            String string4 = bundle.getString("extraTwitterCallbackUrl", "");
                            // The four extras are removed right after reading and before
                            // validation, so they are gone even when the data is rejected.
                            bundle.remove("extraTwitterEmail");
                            bundle.remove("extraTwitterUserId");
                            bundle.remove("extraTwitterName");
                            bundle.remove("extraTwitterCallbackUrl");
                            // Email, user id and name must all be non-empty; if any one is empty
                            // the user gets a settings message instead of a login.
                            if (!Intrinsics.areEqual("", string) && !Intrinsics.areEqual("", string2) && !Intrinsics.areEqual("", string3)) {
                                // An empty callback extra keeps the "/" default.
                                if (!Intrinsics.areEqual("", string4)) {
                                    callbackUrl = string4;
                                }
                                new AppHelper(6);
                                // Builds the login URL from the three values, the provider label
                                // and the callback, then loads it in the activity's web view.
                                String u = AppHelper.buildLoginUrl(string, string2, string3, "twitter", callbackUrl);
                                MainBinding binding = mainActivity.binding;
                                binding.webView.loadUrl(u);
                            } else {
                                LocalizedText d2 = AppController.Companion.getInstance().localizedText.getValue();
                                if (d2 != null) {
                                    Common common = d2.common;
                                    if (common != null) {
                                        str = common.yes;
                                    }
                                }
                                new AppHelper(6);
                                // The button label is the localized yes text, or "null" when it is
                                // missing.
                                AppHelper.showMessage(mainActivity, String.valueOf(str), "Please check your SNS setting.");
                            }
                        }
                    }
                } else if (2 == resultCode) {
                    LocalizedText d3 = AppController.Companion.getInstance().localizedText.getValue();
                    if (d3 != null) {
                        Common common2 = d3.common;
                        if (common2 != null) {
                            str = common2.yes;
                        }
                    }
                    new AppHelper(6);
                    AppHelper.showMessage(mainActivity, String.valueOf(str), "Error, please try again later");
                } else if (3 == resultCode) {
                    MainBinding binding2 = mainActivity.binding;
                    // In environment 5 a non-empty configured base URL, slash-terminated, replaces
                    // the fixed home address; every other environment uses the fixed address.
                    int environment = AppInfo.environment;
                    String homeUrl = "https://www.comics-app.example/";
                    if (5 == environment) {
                        String serverUrl = AppInfo.baseUrl;
                        if (!Intrinsics.areEqual(serverUrl, "")) {
                            homeUrl = StringsKt.endsWith(serverUrl, "/", false) ? serverUrl : serverUrl.concat("/");
                        } else if (!StringsKt.endsWith("https://www.comics-app.example/", "/", false)) {
                            homeUrl = "https://www.comics-app.example//";
                        }
                    } else if (!StringsKt.endsWith("https://www.comics-app.example/", "/", false)) {
                        homeUrl = "https://www.comics-app.example//";
                    }
                    binding2.webView.loadUrl(homeUrl);
                }
                return;
            }
            default: {
                // Any kind other than 1 and 2 ignores obj and reloads the current page.
                MainBinding binding3 = mainActivity.binding;
                binding3.webView.reload();
                return;
            }
        }
    }
}
