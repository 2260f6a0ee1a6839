/*
 * Runs the launch screen: onCreate binds the splash layout, installs a crash handler and loads the
 * splash drawable through Glide, with a lazily created listener that is either SplashImageCallback
 * or SplashConfigCallback. setupRetrofit and requestDomain fetch a served domain, may replace
 * AppInfo.baseUrl, and then start the localized-text coroutine. Push and storage permissions go
 * through an in-layout panel or the TedPermission screen; a grant reaches fetchVersion, and a
 * denial closes the activity. fetchVersion either shows an update dialog or calls startFromIntent,
 * which for environments 1 and 2 fetches a hash key first and otherwise goes to openMain, carrying
 * the launch intent's extras and data string to MainActivity. AppInfo.environment is read
 * throughout, so branches differ by environment.
 */
package com.velrito;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBindings;

import app.network.ApiService;
import app.network.LocalizedTextCoroutine;
import app.network.NetworkConfig;
import app.network.VersionCheckCoroutine;
import app.network.VersionListener;
import app.session.AppInfo;

import billing.CrashHandler;
import billing.HashKeyCallback;
import billing.RequestInterceptor;
import billing.SplashCancelListener;
import billing.SplashClickListener;
import billing.SplashDialogListener;
import billing.SplashStartupCallback;
import billing.UpdateDialogListener;

import com.appsflyer.AppsFlyerLib;
import com.velrito.boomtoon.R;
import com.velrito.data.Common;
import com.velrito.data.DomainVO;
import com.velrito.data.ErrorMsg;
import com.velrito.data.HashKeyVO;
import com.velrito.data.LocalizedText;
import com.velrito.data.VersionData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.squareup.moshi.Moshi;

import databinding.ActivitySplashBinding;

import helper.AppHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import params.RequestParams;

import permission.PermissionBuilder;
import permission.PermissionContextProvider;
import permission.PermissionListener;

import permissionrequest.PermissionRequestBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Launch activity whose steps are chained through network and permission callbacks rather than run
 * in one method, so each step starts the next one.
 */
public final class SplashActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate once all required views are found; every method reading rlPermission,
     * llPermissionOk or ivSplash relies on onCreate having finished first.
     */
    public ActivitySplashBinding binding;
    /**
     * Built on first getValue() in onCreate, and Glide ties the returned manager to this
     * activity's lifecycle.
     */
    public final Lazy<RequestManager> glideManager = LazyKt.lazy(new Function0<RequestManager>() {
        @Override
        public final RequestManager invoke() {
            SplashActivity activity = SplashActivity.this;
            if (activity != null) {
                return Glide.get(activity).getRequestManagerRetriever().get(activity);
            }
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
    });

    /**
     * Chosen once per instance from the running API level: 33 and above gets media-image and
     * notification permissions, older releases get external storage.
     */
    public final String[] permissions = (Build.VERSION.SDK_INT >= 33)
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"}
            : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Glide listener for the bitmap path in onCreate, created at most once by the Lazy wrapper.
     */
    public final Lazy<SplashImageCallback> imageCallback = LazyKt.lazy(new Function0<SplashImageCallback>() {
        @Override
        public final SplashImageCallback invoke() {
            return new SplashImageCallback(SplashActivity.this);
        }
    });

    /**
     * Glide listener for the GIF path in onCreate; only one of the two listeners is built in a
     * given launch.
     */
    public final Lazy<SplashConfigCallback> configCallback = LazyKt.lazy(new Function0<SplashConfigCallback>() {
        @Override
        public final SplashConfigCallback invoke() {
            return new SplashConfigCallback(SplashActivity.this);
        }
    });

    /**
     * Retrofit interface resolved against the base URL given to the builder in startFromIntent.
     */
    public interface HashKeyService {
        @GET("{code}/application/hash_key/playstore.json")
        Call<HashKeyVO> getHashKey(@Path(value = "code", encoded = true) String code);
    }

    /**
     * Retrofit interface used by requestDomain; the same "{code}" path rule applies.
     */
    public interface DomainService {
        @GET("{code}/domain.json")
        Call<DomainVO> getDomain(@Path(value = "code", encoded = true) String code);
    }

    /**
     * Handles the result of the system permission request made with code 200 by
     * permissionListener, and of a request with code 0; any other code is ignored.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not checked, so both an allowed and a refused notification prompt
        // continue to the version check.
        if (200 == requestCode) {
            ActivitySplashBinding binding = this.binding;
            // Hides the permission panel before moving on, so it is not left over the splash
            // image.
            binding.rlPermission.setVisibility(8);
            int environment = AppInfo.environment;
            // Records that the first-start prompt was handled; environments 1 and 2 use a
            // different preference key from environment 3, and other environments store nothing.
            if (1 == environment || 2 == environment) {
                SharedPreferences sharedPreferences = getSharedPreferences("preferences", 0);
                sharedPreferences.edit().putBoolean("is_not_first_start", true).apply();
            } else if (3 == environment) {
                SharedPreferences sharedPreferences = getSharedPreferences("preferences", 0);
                sharedPreferences.edit().putBoolean("is_first_open", false).apply();
            }

            // Continues the startup chain; fetchVersion leads to startFromIntent or the update
            // dialog.
            fetchVersion();
        } else if (requestCode == 0) {
            // Code 0 skips hiding the panel and writing preferences and goes straight to the
            // version check.
            fetchVersion();
        }
    }

    /**
     * Listener handed to TedPermission by requestPushPermission; it decides whether startup
     * continues or the activity closes.
     */
    public final PermissionListener permissionListener = new PermissionListener() {
        @Override
        public final void onPermissionGranted() {
            SplashActivity activity = SplashActivity.this;
            // On API 33 and above the notification permission needs its own runtime request, and
            // its result returns through onRequestPermissionsResult with code 200, which does the
            // panel and preference work there.
            if (33 <= Build.VERSION.SDK_INT) {
                String permission = "android.permission.POST_NOTIFICATIONS";
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 200);
            } else {
                // Below API 33 there is no separate notification prompt, so the same hiding,
                // preference and version steps run here directly.
                ActivitySplashBinding binding = activity.binding;
                binding.rlPermission.setVisibility(8);
                int environment = AppInfo.environment;
                if (1 == environment || 2 == environment) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("preferences", 0);
                    sharedPreferences.edit().putBoolean("is_not_first_start", true).apply();
                } else if (3 == environment) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("preferences", 0);
                    sharedPreferences.edit().putBoolean("is_first_open", false).apply();
                }
                activity.fetchVersion();
            }
        }

        @Override
        public final void onPermissionDenied() {
            // A refusal ends the splash screen without starting MainActivity.
            SplashActivity.this.finish();
        }
    };

    /** Returns the Base64 SHA digest of the app's first signing certificate, or "" when it cannot be read. */
    public static final String getSignatureHash(Context activity) {
        try {
            String packageName = activity.getPackageName();
            int sdkInt = Build.VERSION.SDK_INT;
            PackageInfo packageInfo;
            // The PackageManager call differs by level: 33 and above needs the PackageInfoFlags
            // form, 28 to 32 takes an int flag, and older releases use another int flag.
            if (sdkInt >= 33) {
                packageInfo = activity.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(134217728L));
            } else if (sdkInt >= 28) {
                packageInfo = activity.getPackageManager().getPackageInfo(packageName, 134217728);
            } else {
                packageInfo = activity.getPackageManager().getPackageInfo(packageName, 64);
            }
            Signature[] signatures;
            // From API 28 signers come from signingInfo, older releases use the legacy signatures
            // array; a null along either path is caught below and yields "".
            if (sdkInt >= 28) {
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                signatures = packageInfo.signatures;
            }
            // Only the first signer is hashed, so an app with several signers gets the digest of
            // signatures[0] alone.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                return Base64.encodeToString(digest.digest(), 2);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | NullPointerException ignored) {
        }
        // Reached on an empty signer array or any of the three caught exceptions, so callers must
        // treat "" as "no hash".
        return "";
    }

    /**
     * Records show_push_popup before branching, so the flag is stored even in environments that
     * then do nothing else here.
     */
    public static final void showPushPopup(SplashActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("preferences", 0);
        sharedPreferences.edit().putBoolean("show_push_popup", true).apply();
        int environment = AppInfo.environment;
        // Environments 1, 2 and 6 show the in-layout panel, and its OK button is wired to
        // SplashClickListener with mode 0.
        if (1 == environment || 2 == environment || 6 == environment) {
            ActivitySplashBinding binding = activity.binding;
            binding.rlPermission.setVisibility(0);
            ActivitySplashBinding binding2 = activity.binding;
            binding2.llPermissionOk.setOnClickListener(new SplashClickListener(activity, 0));
        } else if (3 == environment) {
            // Environment 3 skips the panel and goes straight to the TedPermission request.
            activity.requestPushPermission();
        }
    }

    /**
     * Builds the TedPermission request by hand and starts TedPermissionActivity, which reports
     * back through permissionListener.
     */
    public final void requestPushPermission() {
        // This list differs from the permissions field: on API 33 and above it asks for media
        // images and video, not notifications, which permissionListener requests afterwards.
        String[] requestedPermissions = (Build.VERSION.SDK_INT >= 33) ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        PermissionBuilder permissionBuilder = new PermissionRequestBuilder();
        permissionBuilder.listener = this.permissionListener;
        permissionBuilder.denyTitle = getString(R.string.app_push_name);
        // The deny message comes from the localized text loaded earlier, so loadLocalized must
        // have completed; when errorMsg is absent the message is null.
        LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
        ErrorMsg errorMsg = localizedText.errorMsg;
        permissionBuilder.denyMessage = errorMsg != null ? errorMsg.errDenied : null;
        Context context = permissionBuilder.context;
        permissionBuilder.settingButtonText = context.getText(R.string.setting);
        permissionBuilder.deniedCloseButtonText = context.getText(R.string.close);
        // The copy is stored on the builder and kept locally, so later changes to the source array
        // do not affect the request.
        String[] copiedPermissions = permissionBuilder.permissions = Arrays.copyOf(requestedPermissions, requestedPermissions.length);

        // Both checks pass on this path, because the listener was set above and the copied array
        // always has two entries.
        if (permissionBuilder.listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }

        if (copiedPermissions.length == 0) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }

        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra("permissions", permissionBuilder.permissions);
        intent.putExtra("rationale_title", (CharSequence) null);
        intent.putExtra("rationale_message", (CharSequence) null);
        intent.putExtra("deny_title", permissionBuilder.denyTitle);
        intent.putExtra("deny_message", permissionBuilder.denyMessage);
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("setting_button", permissionBuilder.hasSettingButton);
        intent.putExtra("denied_dialog_close_text", permissionBuilder.deniedCloseButtonText);
        intent.putExtra("rationale_confirm_text", (CharSequence) permissionBuilder.rationaleConfirmText);
        intent.putExtra("setting_button_text", permissionBuilder.settingButtonText);
        intent.putExtra("screen_orientation", permissionBuilder.screenOrientation);
        intent.addFlags(268435456);
        intent.addFlags(262144);

        // Queue the listener for the permission screen to pick up
        PermissionListener listener = permissionBuilder.listener;
        if (TedPermissionActivity.permissionListenerStack == null) {
            TedPermissionActivity.permissionListenerStack = new ArrayDeque<>();
        }
        // The listener is pushed onto a static stack so TedPermissionActivity, started as a
        // separate activity, can find the callback to deliver its result to.
        TedPermissionActivity.permissionListenerStack.push(listener);

        context.startActivity(intent);
        // After launching, each requested permission is marked as no longer a first request in the
        // PREFS_NAME_PERMISSION store.
        String[] requested = permissionBuilder.permissions;
        for (String permission : requested) {
            PermissionContextProvider.context.getSharedPreferences("PREFS_NAME_PERMISSION", 0).edit().putBoolean("IS_FIRST_REQUEST_" + permission, false).apply();
        }
    }

    /**
     * Asks the CDN for the serving domain; both outcomes of a successful response go on to
     * loadLocalized.
     */
    public final void requestDomain(Retrofit retrofit) {
        Callback<DomainVO> callback = new Callback<DomainVO>() {
            @Override
            public final void onResponse(Call<DomainVO> call, Response<DomainVO> response) {
                // Any successful response proceeds, even with an empty body.
                if (response.isSuccessful()) {
                    DomainVO body = response.body();
                    // A null body gives a null domain, which keeps the current AppInfo.baseUrl.
                    String domain = body != null ? body.domain : null;
                    SplashActivity activity = SplashActivity.this;
                    // Switch to the served domain unless it is missing or the default one
                    if (domain != null && !Intrinsics.areEqual("https://web.example/", body.domain)) {
                        AppInfo.baseUrl = body.domain;
                        loadLocalized(activity);
                    } else {
                        loadLocalized(activity);
                    }
                } else {
                    // An HTTP error ends the splash screen, as a transport failure does.
                    SplashActivity.this.finish();
                }
            }

            @Override
            public final void onFailure(Call<DomainVO> call, Throwable t) {
                SplashActivity.this.finish();
            }
        };

        // The call is asynchronous, so this method returns at once and the callback above
        // continues the chain.
        retrofit.create(DomainService.class).getDomain("BOOMTOON_COM").enqueue(callback);
    }

    /**
     * Uses Retrofit's default HTTP client without the timeouts and interceptor that
     * startFromIntent adds, then hands off to requestDomain.
     */
    public static final void setupRetrofit(SplashActivity activity) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://cdn.example/");
        builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()));
        activity.requestDomain(builder.build());
    }

    /**
     * Launches the localized-text load and passes SplashStartupCallback to it, which receives the
     * result.
     */
    public static final void loadLocalized(SplashActivity activity) {
        SplashStartupCallback startupCallback = new SplashStartupCallback(activity);
        ApiService apiService = NetworkConfig.apiService;
        LocalizedTextCoroutine localizedTextCoroutine = new LocalizedTextCoroutine(apiService, startupCallback, null);
        // Each call builds a new main-thread scope, so the coroutine is not cancelled when this
        // activity is destroyed.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, localizedTextCoroutine);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Layout direction is set before super.onCreate and inflation, so the views are laid out
        // right-to-left only for environment 6.
        int environment = AppInfo.environment;
        if (6 == environment) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is attached later through setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);

        // Bind the layout; every listed view is required
        int missingId;
        bind:
        {
            // missingId always holds the id being checked, so the exception below names the first
            // view that is absent; 17 ids are checked, but only three views are kept in the
            // binding.
            missingId = R.id.iv_choose_icon;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.iv_splash;
            ImageView ivSplash = ViewBindings.findChildViewById(view, missingId);
            if (ivSplash == null) break bind;
            missingId = R.id.ll_permission_body;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.ll_permission_footer;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.ll_permission_header;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.ll_permission_ok;
            LinearLayout llPermissionOk = ViewBindings.findChildViewById(view, missingId);
            if (llPermissionOk == null) break bind;
            missingId = R.id.rl_permission;
            RelativeLayout rlPermission = ViewBindings.findChildViewById(view, missingId);
            if (rlPermission == null) break bind;
            missingId = R.id.tv_permission_choose_content;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_choose_described;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_choose_name;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_ok;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_page_title;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_reference_choose;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_reference_require;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_require_content;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_require_described;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.tv_permission_require_name;
            if (ViewBindings.findChildViewById(view, missingId) == null) break bind;

            // The cast requires the layout's root to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new ActivitySplashBinding(root, ivSplash, llPermissionOk, rlPermission);
            setContentView(root);

            Log.e("", "");

            // The previous default handler is passed into CrashHandler rather than discarded.
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler, 1));
            // AppInfo.environment must lie between 0 and 6 here, because values 1 to 6 index the
            // six-entry environmentMapping and 0 maps to -1.
            int currentEnvironment = AppInfo.environment;
            int mapping;
            if (currentEnvironment == 0) {
                mapping = -1;
            } else {
                mapping = ResultCodeIndexMap.environmentMapping[currentEnvironment - 1];
            }
            // Per environmentMapping, this holds for environments 1 and 2. Entries that
            // were never set stay 0 and load a bitmap.
            boolean isGif = mapping == 1 || mapping == 2;
            Lazy<RequestManager> manager = this.glideManager;
            if (isGif) {
                // The GIF path reports to SplashConfigCallback; the bitmap path below reports to
                // SplashImageCallback.
                RequestBuilder<GifDrawable> request = manager.getValue().asGif().load(R.drawable.splash).listener(configCallback.getValue());
                request.into(this.binding.ivSplash);
            } else {
                RequestBuilder<Bitmap> request = manager.getValue().asBitmap().load(R.drawable.splash).listener(imageCallback.getValue());
                request.into(this.binding.ivSplash);
            }
            return;
        }
        // Reached only when a required view is missing; the layout is never set in that case.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sends RequestParams to the version endpoint and decides between the update dialog and
     * startFromIntent.
     */
    public final void fetchVersion() {
        // Checks for a newer app version before continuing
        final VersionListener versionListener = new VersionListener() {
            @Override
            public final void onError(String code, String message) {
                // An error shows the message with an "ok" button and does not call
                // startFromIntent, so startup stops at this dialog.
                SplashActivity activity = SplashActivity.this;
                new AppHelper(6);
                AppHelper.showMessage(activity, "ok", message);
            }

            @Override
            public final void onSuccess(VersionData data) {
                SplashActivity activity = SplashActivity.this;
                // Comparing with Boolean.TRUE makes a null hasNewApp count as no update, which
                // takes the startFromIntent branch.
                if (Intrinsics.areEqual(Boolean.TRUE, data.hasNewApp)) {
                    // If the activity is already finishing, no dialog is shown and startup does
                    // not continue.
                    if (!activity.isFinishing()) {
                        LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(data.title);
                        builder.setMessage(data.description);
                        String buttonText = null;
                        Boolean bool = Boolean.FALSE;
                        // Only an explicit false gives the two-button dialog with cancel mode 0;
                        // true or null uses the single neutral button with cancel mode 1.
                        if (Intrinsics.areEqual(bool, data.isCancelable)) {
                            String yesText = null;
                            if (localizedText != null && localizedText.update != null) {
                                yesText = localizedText.update.yes;
                            }
                            builder.setPositiveButton(yesText, new UpdateDialogListener(data, activity, 0));
                            if (localizedText != null && localizedText.update != null) {
                                buttonText = localizedText.update.no;
                            }
                            builder.setNegativeButton(buttonText, new UpdateDialogListener(data, activity, 0));
                            builder.setOnCancelListener(new SplashCancelListener(0, activity));
                        } else {
                            // Button labels fall back to null when the localized update text is
                            // missing.
                            if (localizedText != null && localizedText.update != null) {
                                buttonText = localizedText.update.yes;
                            }
                            builder.setNeutralButton(buttonText, new UpdateDialogListener(data, activity, 0));
                            builder.setOnCancelListener(new SplashCancelListener(1, activity));
                        }
                        // All three buttons use UpdateDialogListener with the same arguments, so
                        // one listener handles every button choice.
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    // No update needed: the launch intent is processed now.
                    activity.startFromIntent();
                }
            }
        };

        ApiService apiService = NetworkConfig.apiService;
        LinkedHashMap params = RequestParams.create();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VersionCheckCoroutine(apiService, params, versionListener, null));
    }

    public final void startFromIntent() {
        Intent intent = getIntent();
        // Extras and the data string are read before any network call so they can be passed on to
        // HashKeyCallback or openMain.
        final Bundle extras = intent.getExtras();
        final String dataString = intent.getDataString();

        // Environment 3 logs an "Open" event with an empty value map before routing.
        if (3 == AppInfo.environment) {
            AppsFlyerLib.getInstance().logEvent(AppController.Companion.getInstance(), "Open", new HashMap<>());
        }

        int environment = AppInfo.environment;
        // Environments 1 and 2 fetch the hash key first, and HashKeyCallback receives the extras
        // and data string to continue; every other environment opens MainActivity directly.
        if (2 == environment || 1 == environment) {
            try {
                // Unlike setupRetrofit, this client caps connect and read at 10 seconds each and
                // adds RequestInterceptor to every request.
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS)
                        .addInterceptor(new RequestInterceptor());
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl("https://cdn.example/");
                builder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()));
                OkHttpClient client = clientBuilder.build();
                Objects.requireNonNull(client, "client == null");
                builder.client(client);
                // Network failures after enqueue go to HashKeyCallback; the catch below only
                // covers exceptions thrown while building the request.
                builder.build().create(SplashActivity.HashKeyService.class).getHashKey("BOOMTOON_COM").enqueue(new HashKeyCallback(this, extras, dataString));
            } catch (Exception unused) {
                // The button label falls back to "OK" when the localized common text is missing.
                LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                String buttonText = null;
                if (localizedText != null && localizedText.common != null) {
                    buttonText = localizedText.common.yes;
                }
                if (buttonText == null) {
                    buttonText = "OK";
                }
                new AppHelper(6);
                AppHelper.showAlert(buttonText, "Error(2)", this, new SplashDialogListener(this, 0));
                // finish runs right after showAlert, so the activity closes whatever the user
                // picks.
                finish();
            }
        } else {
            openMain(extras, dataString);
        }
    }

    /**
     * Builds the MainActivity intent and either forwards the notification extras or shows an alert
     * instead of navigating.
     */
    public final void openMain(final Bundle bundle, String deeplink) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(268468224);
        // With no extras, MainActivity starts without notification data or deeplink.
        if (bundle != null) {
            // An "InflateException" extra turns this into an alert with that text, and
            // MainActivity is not started here.
            String string = bundle.getString("InflateException");
            if (string != null) {
                new AppHelper(6);
                LocalizedText localizedText = AppController.Companion.getInstance().localizedText.getValue();
                Common common = localizedText != null ? localizedText.common : null;
                String buttonText = common != null ? common.yes : null;
                AppHelper.showAlert(String.valueOf(buttonText), string, this, new SplashDialogListener(this, 1));
            } else { // 아래 intent.putExtra(~~~~) -> 이때 만들어서 보내줌.
                int environment = AppInfo.environment;
                // Only environments 4 and 5 forward the deeplink; in other environments it is
                // dropped.
                if (4 == environment || 5 == environment) {
                    intent.putExtra("extra_deeplink", deeplink);
                }
                // Missing notification keys are forwarded as null extras.
                intent.putExtra("noti_params", bundle.getString("noti_params"));
                intent.putExtra("noti_target", bundle.getString("noti_target"));

                startActivity(intent);
                finish();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    /** Switch mapping from environment ordinals to the branches used in onCreate. */
    public static final class ResultCodeIndexMap {
        /**
         * Six entries indexed by environment minus one; entries 0 and 1 are set to 1 and 2, the
         * rest stay 0.
         */
        public static final int[] environmentMapping;

        static {
            // Sized 6 so environments 1 to 6 all have an entry; environment 1 maps to 1,
            // environment 2 maps to 2, and environments 3 to 6 map to 0, which onCreate treats as
            // the bitmap path.
            int[] mapping = new int[6];
            try {
                mapping[0] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                mapping[1] = 2;
            } catch (NoSuchFieldError unused2) {
            }

            environmentMapping = mapping;
            int[] otherMapping = new int[4];
            try {
                otherMapping[2] = 1;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                otherMapping[1] = 2;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                otherMapping[0] = 3;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                otherMapping[3] = 4;
            } catch (NoSuchFieldError unused6) {
            }
        }
    }
}
