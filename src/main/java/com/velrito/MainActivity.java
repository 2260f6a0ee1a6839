package com.velrito;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrito.boomtoon.R;

import app.session.AppInfo;
import billing.ActivityResultHandler;
import billing.CrashHandler;
import billing.NotificationSettingsTask;
import billing.PushDialogHolder;
import billing.PushPermissionClickListener;
import billing.SocialLoginActivity;
import billing.WebBridge;
import client.WebChromeClientImpl;
import databinding.MainBinding;

/**
 * The main screen: the site in a web view, with the app's bridge for the page's scripts.
 */
public final class MainActivity extends SocialLoginActivity {
    /** What back asks the page: the page cancels the event to keep the user where they are. */
    public static final String BACK_EVENT_SCRIPT = "(function() {return window.dispatchEvent(new CustomEvent('event',{cancelable: true})); })();";

    public MainBinding binding;
    public WebBridge bridge;
    public PushDialogHolder pushDialog;
    public FirebaseAnalytics mAnalytics;

    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    public final ActivityResultLauncher<Intent> notificationSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
    public final ActivityResultLauncher<Intent> pushPermissionSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> twitterLoginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));

    /** The home page: in variant 5 the served domain when there is one. */
    public static String homeUrl() {
        String url = "https://www.comics-app.example/";
        if (5 == AppInfo.environment && !"".equals(AppInfo.baseUrl)) {
            url = AppInfo.baseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.Companion.getInstance().setMainActivity(this);
        mAnalytics = FirebaseAnalytics.getInstance(this);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler(), 0));

        bridge = new WebBridge(this, this);
        binding.webView.setActivity(this);
        binding.webView.addJavascriptInterface(bridge, "Android");

        SharedPreferences preferences = getSharedPreferences("preferences", 0);
        if (preferences.getBoolean("show_push_popup", false)) {
            showPushDialog();
        }
        loadUrl(homeUrl());
        // A deferred app link is looked up after the home load, so the page it routes to wins.
        f4.b_2.a(this, new ActivityResultHandler(this, 0));
    }

    /** The in-app question whether to receive notifications. */
    public final void showPushDialog() {
        pushDialog = new PushDialogHolder(this);
        android.app.Dialog dialog = (android.app.Dialog) pushDialog.third;
        dialog.setContentView(R.layout.dialog_push);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_push_agree).setOnClickListener(new PushPermissionClickListener(0, pushDialog));
        dialog.findViewById(R.id.btn_push_disagree).setOnClickListener(new PushPermissionClickListener(1, pushDialog));
        dialog.show();
    }

    public final void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    public final void openUrl(String url) {
        loadUrl(url);
    }

    public final void refresh() {
        binding.webView.reload();
    }

    /** The offer wall is part of the site in the variants that have it: show it again. */
    public final void handleTabjoy() {
        new NotificationSettingsTask(bridge, 1).run();
    }

    /** The purchase is done and consumed: the page shows its result. */
    public final void onPurchaseCompleted(String resultUrl, String tradeId) {
        if (resultUrl != null && resultUrl.startsWith("http")) {
            loadUrl(resultUrl);
        }
    }

    @Override
    public void onBackPressed() {
        binding.webView.evaluateJavascript(BACK_EVENT_SCRIPT, new billing.WebViewValueCallback(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WebChromeClientImpl.FILE_CHOOSER_REQUEST) {
            if (binding.webView.getMFilePathCallback() != null) {
                Uri[] result = resultCode == RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
                binding.webView.getMFilePathCallback().onReceiveValue(result);
                binding.webView.setMFilePathCallback(null);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
