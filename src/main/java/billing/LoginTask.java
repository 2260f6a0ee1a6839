/*
 * Runs one action on the host's MainActivity, chosen by the type given at construction. Type 0
 * asks Twitter for an OAuth request token and hands the reply to a TwitterLoginCallback. Type 1
 * parses the argument as JSON and launches a GooglePurchase coroutine on the IO dispatcher. Type 2
 * opens a plain-text share chooser, and type 3 logs the argument in the page console. Type 4
 * starts LINE login, type 5 starts Google sign-in and any other type starts Facebook login. The
 * LINE, Google and Facebook branches store a callback holding the argument and host in the
 * activity's listener field before they start an activity for a result.
 */
package billing;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velrito.MainActivity;
import com.velrito.boomtoon.R;
import com.velrito.util.TwitterLogin;
import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.PKCEUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;

import app.session.LoginCallback;
import app.session.OAuthTokenCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs a login or web action on the main activity, chosen by the task type.
 */
final public class LoginTask implements Runnable {

    /**
     * Every branch takes the MainActivity it acts on from this bridge's activity field.
     */
    public final WebBridge host;

    /**
     * Its meaning depends on type: a callback URL for the login types, JSON text for type 1, share
     * text for type 2 and the text to log for type 3.
     */
    public final String argument;

    /**
     * Values 0 through 5 each have their own branch in run, and any other value falls through to
     * the Facebook login branch.
     */
    public final int type;

    public LoginTask(final WebBridge confirmHost, final String message, final int index) {
        this.host = confirmHost;
        this.argument = message;
        this.type = index;
    }

    /**
     * This shortcut fixes type to 1, so run parses the message as JSON and starts a purchase with
     * it.
     */
    public LoginTask(final String message, final WebBridge confirmHost) {
        this.type = 1;
        this.argument = message;
        this.host = confirmHost;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                String callbackUrl = this.argument;
                WebBridge confirmHost = this.host;
                MainActivity activity = confirmHost.activity;
                retrofit2.Retrofit retrofit = TwitterLogin.INSTANCE.createRetrofit();

                // The callback keeps callbackUrl so that onToken can pass it on to
                // TwitterLoginActivity as an extra.
                TwitterLoginCallback tokenCallback = new TwitterLoginCallback(activity, callbackUrl);

                try {
                // enqueue returns at once; the HTTP reply for the POST to the request_token
                // endpoint is delivered later to the OAuthTokenCallback that wraps tokenCallback.
                retrofit.create(TwitterLogin.TwitterApi.class)
                        .requestToken(TwitterLogin.INSTANCE.buildAuthorizationHeader("", "",
                                "https://api.twitter.com/oauth/request_token", "POST", ""))
                        .enqueue(new OAuthTokenCallback(tokenCallback));
                } catch (java.io.UnsupportedEncodingException e) {
                    // The checked encoding exception from building the header is rethrown as it
                    // is, without a wrapping exception and without a throws clause on run.
                    throw LoginTask.<RuntimeException>sneakyThrow(e);
                }
                return;
            }
            case 1: {
                String s = this.argument;
                WebBridge h = this.host;
                JSONObject jsonObject;
                try {
                    // Malformed JSON ends the task here with the JSONException rethrown, so no
                    // coroutine is started for bad input.
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    throw LoginTask.<RuntimeException>sneakyThrow(e);
                }
                MainActivity mainActivity = h.activity;

                // A new scope on the IO dispatcher is created for each task, so the purchase work
                // runs off the calling thread; the same scope is also passed into GooglePurchase.
                kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

                // CoroutineStart.DEFAULT schedules the coroutine right away, and run returns
                // without waiting for the purchase to finish.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GooglePurchase(scope,
                        jsonObject, mainActivity, null));
                return;
            }
            case 2: {
                String message = this.argument;
                WebBridge confirmHost = this.host;
                // A plain-text ACTION_SEND intent carries the argument as EXTRA_TEXT;
                // createChooser with a null title makes the system show an app picker each time.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", message);
                Intent shareIntent = Intent.createChooser(intent, (CharSequence) null);
                confirmHost.activity.startActivity(shareIntent);
                return;
            }
            case 3: {
                String accessToken = this.argument;
                WebBridge confirmHost = this.host;
                // JSONObject.quote escapes the text and wraps it in double quotes. For example,
                // abc becomes javascript:console.log("abc"); and an embedded quote is escaped, so
                // it cannot close the string early.
                String code = "javascript:console.log(" + JSONObject.quote(accessToken) + ");";
                confirmHost.activity.loadUrl(code);
                return;
            }
            case 4: {
                String url = this.argument;
                WebBridge confirmHost = this.host;

                LineLoginCallback cb = new LineLoginCallback(url, confirmHost);
                MainActivity mainActivity = confirmHost.activity;

                try {
                    // The listener is set before the package check, so the channel-error path
                    // below reports through this same callback.
                    mainActivity.listener = cb;
                    String pName = mainActivity.getPackageName();
                    // The LINE channel depends on the installed app variant.
                    String channelId;
                    // The package name picks the channel id, and any package not listed gets the
                    // "NULL" marker.
                    switch (pName) {
                        case "com.example.comics":
                            channelId = "LINE_CHANNEL_ID_1";
                            break;
                        case "example.comics.jp":
                            channelId = "LINE_CHANNEL_ID_2";
                            break;
                        case "com.example.comics.tw":
                            channelId = "LINE_CHANNEL_ID_3";
                            break;
                        default:
                            channelId = "NULL";
                    }

                    // For an unknown package the listener gets onError("channel error") and no
                    // login activity is started.
                    if ("NULL".equals(channelId)) {
                        LoginCallback it = mainActivity.listener;
                        if (it != null) {
                            it.onError("channel error");
                        }
                    } else {
                        Context context = mainActivity.getApplicationContext();
                        LineAuthenticationConfig.b_2 configBuilder = new LineAuthenticationConfig.b_2(channelId);
                        LineAuthenticationConfig lineAuthenticationConfig = new LineAuthenticationConfig(configBuilder);
                        LineAuthenticationParams.c_2 paramsBuilder = new LineAuthenticationParams.c_2();
                        paramsBuilder.a = Arrays.asList(new ba.e_2[]{ba.e_2.d, ba.e_2.c, ba.e_2.e});
                        // The config built from the chosen channel id and the params built from
                        // the three listed values produce the login intent for the application
                        // context.
                        Intent lineLoginIntent = com.linecorp.linesdk.auth.a_2.a(context, lineAuthenticationConfig,
                                new LineAuthenticationParams(paramsBuilder));
                        mainActivity.startActivityForResult(lineLoginIntent, 64207);
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 5: {
                String callbackUrl = this.argument;
                WebBridge confirmHost = this.host;
                GoogleLoginCallback googleLoginCallback =
                        new GoogleLoginCallback(callbackUrl, confirmHost);
                MainActivity mainActivity = confirmHost.activity;
                // The listener is set before the sign-in intent is built, so the activity already
                // holds this callback when the result comes back.
                mainActivity.listener = googleLoginCallback;
                // The fields of the static options are copied into locals so that a new options
                // object can be built with the app's own web client id.
                GoogleSignInOptions data = GoogleSignInOptions.l;
                new HashSet<>();
                new HashMap<>();

                q5.i_2.h(data);
                ArrayList scopes = data.b;
                HashSet scopeSet = new HashSet<>(scopes);
                boolean requestServerAuth = data.e;
                boolean forceRefreshToken = data.f;
                String serverClientId = data.g;
                Account account = data.c;
                String hostedDomain = data.h;
                HashMap extensions = GoogleSignInOptions.B(data.i);
                String sessionId = data.j;
                String clientId = mainActivity.getString(R.string.default_web_client_id);
                q5.i_2.e(clientId);
                // The condition passed here holds when the copied options carry no server client
                // id or carry the same id as clientId.
                q5.i_2.a("two different server client ids provided",
                        serverClientId == null || serverClientId.equals(clientId));
                scopeSet.add(GoogleSignInOptions.m);
                // The o scope is removed only when the p scope is in the set.
                if (scopeSet.contains(GoogleSignInOptions.p)) {
                    Scope scope = GoogleSignInOptions.o;
                    if (scopeSet.contains(scope)) {
                        scopeSet.remove(scope);
                    }
                }
                // Because m was added to the set just above, the set is never empty here, so n is
                // added on every run.
                if (account == null || !scopeSet.isEmpty()) {
                    scopeSet.add(GoogleSignInOptions.n);
                }
                ArrayList scopeList = new ArrayList<>(scopeSet);
                // The options are rebuilt from the adjusted scope list, with clientId in the slot
                // where the copied serverClientId was read.
                GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, true,
                        requestServerAuth, forceRefreshToken, clientId, hostedDomain, extensions, sessionId);
                k5.a_2 client = new k5.a_2(mainActivity, options);
                int mode = client.b();
                int modeIndex = mode - 1;
                // modeIndex is mode minus 1. Mode 3 gives index 2 and the APPAUTH_SIGN_IN action,
                // mode 4 gives index 3 and the intent as returned, and any other nonzero mode gets
                // the NO_IMPL action.
                if (mode == 0) {
                    throw null;
                }
                o5.a_2.c_2 clientOptions = client.d_3;
                Context clientContext = client.a;
                Intent signInIntent;
                if (modeIndex != 2) {
                    if (modeIndex != 3) {
                        GoogleSignInOptions signInOptions = (GoogleSignInOptions) clientOptions;
                        l5.k_2.a.a("getNoImplementationSignInIntent()", new Object[0]);
                        signInIntent = l5.k_2.a(clientContext, signInOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    } else {
                        signInIntent = l5.k_2.a(clientContext, (GoogleSignInOptions) clientOptions);
                    }
                } else {
                    GoogleSignInOptions signInOptions = (GoogleSignInOptions) clientOptions;
                    l5.k_2.a.a("getFallbackSignInIntent()", new Object[0]);
                    signInIntent = l5.k_2.a(clientContext, signInOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                }

                mainActivity.startActivityForResult(signInIntent, 64205);
                return;
            }
            default: {
                WebBridge confirmHost = this.host;
                String callbackUrl = this.argument;
                MainActivity activity = confirmHost.activity;
                FacebookLoginCallback facebookLoginCallback =
                        new FacebookLoginCallback(callbackUrl, confirmHost);
                // The listener gets a callback built from the URL and host, and the activity gets
                // a fresh callbackManager, which receives the result callback registered at the
                // end of this branch.
                activity.listener = facebookLoginCallback;
                activity.callbackManager = new h4.d();
                r4.m loginManager = r4.m.f.a();
                List permissions = Arrays.asList(new String[]{"public_profile", "email"});
                // Each requested permission goes through the check, and a flagged one ends the
                // branch with this exception before any request is built or started.
                for (String permission : (List<String>) permissions) {
                    if (r4.m.a_2.b(permission)) {
                        String message = "Cannot pass a publish or manage permission (" + permission
                                + ") to a request for read authorization";
                        throw new s3.FacebookException(message);
                    }
                }
                r4.h_2 configuration = new r4.h_2(permissions);
                Log.w(r4.m.h,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                // The verifier from the configuration starts out as the challenge. If S256
                // generation fails, the challenge stays equal to the verifier and the method drops
                // to PLAIN.
                String codeChallenge = configuration.c;
                r4.a_2 challengeMethod = r4.a_2.S256;
                try {
                    codeChallenge = PKCEUtil.generateCodeChallenge(codeChallenge);
                } catch (s3.FacebookException e) {
                    challengeMethod = r4.a_2.PLAIN;
                }
                r4.g_2 loginBehavior = loginManager.a;
                Set permissionSet = CollectionsKt.toSet(configuration.a);
                r4.c_2 audience = loginManager.b;
                String authType = loginManager.d;
                String applicationId = s3.o_2.b();
                // Each attempt gets a new random UUID as its auth id.
                String authId = UUID.randomUUID().toString();
                r4.o_2 targetApp = loginManager.e;
                String requestNonce = configuration.b;
                String verifier = configuration.c;
                LoginClient.Request request = new LoginClient.Request(loginBehavior, permissionSet, audience,
                        authType, applicationId, authId, targetApp, requestNonce, verifier, codeChallenge,
                        challengeMethod);
                request.f = AccessToken.b_2.c();
                request.j = null;
                request.k = false;
                request.m_2 = false;
                request.n = false;
                r4.j_2 logger = r4.m.b_2.a.a(activity);
                if (logger != null) {
                    // m_2 was set to false just above and nothing changes it in between, so the
                    // event name here is always fb_mobile_login_start.
                    String eventName = request.m_2 ? "foa_mobile_login_start" : "fb_mobile_login_start";
                    if (!m4.a_2.b(logger)) {
                        try {
                            Bundle bundle = r4.j_2.a_2.a(request.e);
                            try {
                                // If building the JSON fails, the bundle is logged without its
                                // 6_extras entry; any other Throwable during logging goes to
                                // m4.a_2.a instead of escaping run.
                                JSONObject object = new JSONObject();
                                object.put("login_behavior", request.a.toString());
                                object.put("request_code", h4.d.c_2.Login.a());
                                object.put("permissions", TextUtils.join(",", request.b));
                                object.put("default_audience", request.c.toString());
                                object.put("isReauthorize", request.f);
                                String facebookVersion = logger.c;
                                if (facebookVersion != null) {
                                    object.put("facebookVersion", facebookVersion);
                                }
                                r4.o_2 requestTargetApp = request.l;
                                if (requestTargetApp != null) {
                                    object.put("target_app", requestTargetApp.a);
                                }
                                bundle.putString("6_extras", object.toString());
                            } catch (JSONException e) {
                            }
                            logger.b.a(bundle, eventName);
                        } catch (Throwable e) {
                            m4.a_2.a(logger, e);
                        }
                    }
                }
                h4.d.b_2 registryLock = h4.d.b;
                h4.d.c_2 requestOffset = h4.d.c_2.Login;
                int loginRequestCode = requestOffset.a();
                r4.l_2 staticCallback = new r4.l_2(loginManager);
                // The check and the put happen under the lock, so only the first static callback
                // stored for the login request code is kept and later ones are ignored.
                synchronized (registryLock) {
                    HashMap staticCallbacks = h4.d.c;
                    if (!staticCallbacks.containsKey(loginRequestCode)) {
                        staticCallbacks.put(loginRequestCode, staticCallback);
                    }
                }
                // The intent targets FacebookActivity, uses the login behaviour as its action and
                // carries the request parcelled in a nested bundle.
                Intent intent = new Intent();
                intent.setClass(s3.o_2.a(), FacebookActivity.class);
                intent.setAction(request.a.toString());
                Bundle requestBundle = new Bundle();
                requestBundle.putParcelable("request", request);
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
                boolean started;
                // The activity is started only if the package manager can resolve the intent;
                // resolving without being able to start is treated the same as not resolving.
                if (s3.o_2.a().getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        activity.startActivityForResult(intent, requestOffset.a());
                        started = true;
                    } catch (ActivityNotFoundException e) {
                        started = false;
                    }
                } else {
                    started = false;
                }
                // When the activity was not started, the failure is first reported through r4.m.a
                // with an ERROR result and then thrown, so none of the steps below run.
                if (!started) {
                    s3.FacebookException error = new s3.FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                    r4.m.a(activity, LoginClient.Result.a_2.ERROR, null, error, false, request);
                    throw error;
                }
                // A previous session is logged out before the new login result arrives.
                if (AccessToken.b_2.b() != null) {
                    r4.m logoutManager = r4.m.f.a();
                    s3.e_2.f.a().c(null, true);
                    AuthenticationToken.b_2.a(null);
                    s3.w.d.a().a(null, true);
                    SharedPreferences.Editor editor = logoutManager.c.edit();
                    // The flag is written only when a current access token existed before this
                    // login.
                    editor.putBoolean("express_login_allowed", false);
                    editor.apply();
                }
                r4.m currentManager = r4.m.f.a();
                h4.d callbackManager = activity.callbackManager;
                FacebookLoginCallback resultHandler = new FacebookLoginCallback(activity);
                // The field's type is h4.d, so this check fails only when the field is null.
                if (!(callbackManager instanceof h4.d)) {
                    throw new s3.FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                }
                int requestCode = h4.d.c_2.Login.a();
                r4.k_2 resultCallback = new r4.k_2(currentManager, resultHandler);
                // The result callback is stored under the login request code in this activity's
                // callbackManager. It wraps a FacebookLoginCallback built from the activity alone,
                // which is separate from the listener set at the start of this branch.
                callbackManager.a.put(requestCode, resultCallback);
                return;
            }
        }
    }

    /**
     * Type erasure turns the cast to T into a no-op, so any Throwable, checked or not, is thrown
     * as it is; the RuntimeException return type lets callers write throw so the compiler treats
     * the call as ending the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
