/*
 * Drives a scripted device under Robolectric through social sign-in and checks the printed
 * transcript for the expected dialog or login URL. Each test first reaches the main screen through
 * main(). It then fires a page bridge call with "js" and feeds the provider's activity result with
 * "result <request> <code> <fields>". The helpers until, run and shows append all output to the
 * shared all buffer, which becomes every failure message. The Twitter tests also call the token
 * callbacks directly with Retrofit responses, and one test recomputes the OAuth 1.0a signature to
 * check the header. A device must exist before any helper runs, and close() releases it after each
 * test.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.session.OAuthTokenCallback;
import app.session.TwitterEmailCallback;
import app.session.TwitterTokenCallback;
import billing.TwitterLoginCallback;
import com.velrito.MainActivity;
import com.velrito.TwitterLoginActivity;
import com.velrito.TwitterResultCallback;
import com.velrito.TwitterVerifyCallback;
import com.velrito.util.TwitterLogin;
import device.Device;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Call;
import retrofit2.Response;

/** Social sign-in from the page's bridge call to the login URL, and the Twitter OAuth pieces. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Page URL passed to every bridge call; login() uses it as the base of the expected login URL.
     */
    private static final String PAGE = "https://www.comics-app.example/auth/sns";
    /**
     * Stays null until main() or the header test creates it, which is why close() checks for null
     * when a test fails early.
     */
    private Device device;
    /**
     * Gathers output across the whole test, so a failed assertion prints the full transcript
     * rather than only the last step.
     */
    private final StringBuilder all = new StringBuilder();

    @After
    public void close() {
        if (device != null) {
            device.close();
        }
    }

    /** Runs line, then waits until the output since then shows expected (at most 30 s). */
    private String until(String line, String expected) {
        // The command's own output counts, so an immediate answer ends the loop without any wait.
        StringBuilder out = new StringBuilder(device.run(line));
        // Polls with "wait 300" until expected shows up or 30 s pass. It returns without failing
        // on timeout and leaves the check to the caller. For example, an answer that arrives after
        // two waits yields the command output plus two wait outputs.
        for (long end = System.currentTimeMillis() + 30000; !out.toString().contains(expected) && System.currentTimeMillis() < end; ) {
            out.append(device.run("wait 300"));
        }
        all.append(out);
        return out.toString();
    }

    private String run(String line) {
        String out = device.run(line);
        all.append(out);
        return out;
    }

    /**
     * Fails with the whole transcript when expected did not appear before until's deadline.
     */
    private void shows(String line, String expected) {
        String out = until(line, expected);
        assertTrue(all.toString(), out.contains(expected));
    }

    /** First start (variant 1) up to the main screen, the push question answered. */
    private MainActivity main() throws Exception {
        // The listener drops lines because output is taken from each run's return value instead.
        device = new Device(line -> { });
        // Order matters: the launch sets the push-popup preference, OK on the panel opens the
        // system dialog, granting reaches MainActivity, and agreeing to push closes the last
        // dialog.
        shows("launch", "pref: preferences.show_push_popup=true");
        shows("tap ll_permission_ok", "permission dialog:");
        shows("permissions grant", "screen: MainActivity");
        shows("tap btn_push_agree", "dialog: closed");
        return (MainActivity) device.top();
    }

    /**
     * query holds the provider and its already-encoded parameters. For example,
     * login("facebook&accessKey=a%40x&uid=42&token=Ann") expects "web: loaded
     * <PAGE>?provider=facebook&accessKey=a%40x&uid=42&token=Ann" followed by a newline.
     */
    private static String login(String query) {
        return "web: loaded " + PAGE + "?provider=" + query + "\n";
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void answer(retrofit2.Callback callback, Call call, Object body) {
        // String bodies are wrapped as a ResponseBody with no media type for the callbacks that
        // read raw form text, and other bodies such as TwitterEmail pass unchanged. Raw types let
        // one helper feed callbacks of any body type.
        callback.onResponse(call, Response.success(body instanceof String ? ResponseBody.create(null, (String) body) : body));
    }

    /** Facebook: the profile (FacebookProfileCallback) without e-mail shows the localized error; with it, the login URL. */
    @Test
    public void facebookProfileWithoutEmailIsRefusedThenSignsIn() throws Exception {
        main();
        // The Facebook flow uses request code 64206, so results must be sent with that code.
        shows("js jsFaceBookLogin " + PAGE, "started: com.facebook.FacebookActivity");
        // A result without email is refused with the localized error, and nothing is loaded.
        shows("result 64206 -1 access_token=T user_id=42 name=Ann", "dialog: \"No e-mail address was shared with the app.\" [positive: OK]");
        shows("dialog positive", "dialog: closed");
        shows("js jsFaceBookLogin " + PAGE, "(for result, request 64206)");
        // The email is percent-encoded into accessKey (a@x becomes a%40x), user_id becomes uid,
        // and the name is sent as token.
        shows("result 64206 -1 access_token=T user_id=42 name=Ann email=a@x", login("facebook&accessKey=a%40x&uid=42&token=Ann"));
    }

    /** Google: result 64205 without e-mail / name shows the localized errors; a full account, the login URL. */
    @Test
    public void googleAccountWithoutEmailIsRefusedThenSignsIn() throws Exception {
        main();
        // The Google request carries the server client id in its extras and uses request code
        // 64205.
        shows("js jsGoogleLogin " + PAGE, "serverClientId=placeholder-web-client-id.apps.example} (for result, request 64205)");
        shows("result 64205 -1 name=Ann token=t1", "dialog: \"No e-mail address was shared with the app.\" [positive: OK]");
        shows("dialog positive", "dialog: closed");
        shows("js jsGoogleLogin " + PAGE, "GoogleSignInActivity");
        // An email without a name gives a different error from a missing email.
        shows("result 64205 -1 email=a@b.c token=t1", "dialog: \"Could not read your account details.\" [positive: OK]");
        shows("dialog positive", "dialog: closed");
        shows("js jsGoogleLogin " + PAGE, "GoogleSignInActivity");
        shows("result 64205 -1 email=a@b.c name=Ann token=t1", login("google&accessKey=a%40b.c&uid=Ann&token=t1"));
    }

    /** LINE: an unknown package reports "channel error"; an error result shows its message; a profile, the login URL. */
    @Test
    public void lineChannelByPackageErrorsAndSignIn() throws Exception {
        Activity main = main();
        // Another variant's package: the code reads it from the activity's base context.
        Context base = ReflectionHelpers.getField(main, "mBase");
        ReflectionHelpers.setField(ContextWrapper.class, main, "mBase", new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }
        });
        String out = until("js jsLineLogin " + PAGE, "dialog:");
        // Restores the real context right after the call, so the later LINE steps resolve the
        // usual channel.
        ReflectionHelpers.setField(ContextWrapper.class, main, "mBase", base);
        // An unknown package must produce the error dialog and must not start any activity.
        assertTrue(all.toString(), out.contains("dialog: \"channel error\" [positive: OK]") && !out.contains("started:"));
        shows("dialog positive", "dialog: closed");

        shows("js jsLineLogin " + PAGE, "extras={channel_id=LINE_CHANNEL_ID_1, scope=profile openid email} (for result, request 64207)");
        // An error result's error_message becomes the dialog text itself.
        shows("result 64207 -1 status=INTERNAL_ERROR error_message=Server down", "dialog: \"Server down\" [positive: OK]");
        shows("dialog positive", "dialog: closed");
        shows("js jsLineLogin " + PAGE, "LineAuthenticationActivity");
        shows("result 64207 -1 user_id=U1 name=Ann email=l@x", login("line&accessKey=l%40x&uid=U1&token=Ann"));
    }

    /** Twitter through the stand-in endpoints; result codes 0, 3 and 2 in the main screen. */
    @Test
    public void twitterSignsInThenBackReloadsHomeAndDenialShowsTheError() throws Exception {
        main();
        // The first bridge call must load the authorize page with a request token in its query.
        shows("js jsTwitterLogin " + PAGE, "web: loaded https://api.twitter.com/oauth/authorize?oauth_token=");
        // Moving the page on must produce the access-token POST, the verify-credentials GET and
        // the return to MainActivity.
        String out = until("page", "web: loaded");
        assertTrue(all.toString(), out.contains("POST api.twitter.com /oauth/access_token?oauth_token=")
                && out.contains("GET api.twitter.com /1.1/account/verify_credentials.json?include_email=true\n")
                && out.contains("screen: MainActivity\n"));
        // \Q…\E quotes the fixed part of the URL, and \d+ accepts any numeric uid. The name
        // reaches the URL percent-encoded, with its space as %20.
        assertTrue(all.toString(), out.matches("(?s).*\\Q" + login("twitter&accessKey=reader%40mail.example&uid=").trim()
                + "\\E\\d+&token=Stand-in%20R%C3%A9ader\n.*"));

        shows("js jsTwitterLogin " + PAGE, "screen: TwitterLoginActivity");
        // The back key on the login screen reports result 3, and the main screen reloads the
        // site's home page.
        assertTrue(all.toString(), until("key back", "result: 3 for request").contains("web: loaded https://www.comics-app.example/\n"));

        shows("js jsTwitterLogin " + PAGE, "screen: TwitterLoginActivity");
        // A callback carrying denied ends in the generic error dialog.
        shows("page https://www.comics-app.example/twitter-callback?denied=abc", "dialog: \"Error, please try again later\" [positive: OK]");
    }

    /** Form-encoded token answers: only a confirmed, complete answer reaches the next step. */
    @Test
    public void twitterTokenAnswersNeedEveryField() throws Exception {
        MainActivity main = main();
        Call<ResponseBody> call = TwitterLogin.INSTANCE.createRetrofit().create(TwitterLogin.TwitterApi.class).requestToken("");
        // Callback URL "/cb" should reach the login screen's extras unchanged.
        OAuthTokenCallback request = new OAuthTokenCallback(new TwitterLoginCallback(main, "/cb"));
        // Neither an unconfirmed callback nor a missing token secret may open the login screen.
        answer(request, call, "oauth_token=A&oauth_token_secret=B&oauth_callback_confirmed=false");
        answer(request, call, "oauth_token=A&oauth_callback_confirmed=true");
        assertFalse(all.toString(), run("wait 200").contains("started:"));
        // Values are percent-decoded before they go into the extras, so A%2BB becomes A+B and
        // C%3DD becomes C=D.
        answer(request, call, "oauth_token=A%2BB&oauth_token_secret=C%3DD&oauth_callback_confirmed=true");
        shows("wait 200", "started: com.velrito.TwitterLoginActivity extras={extraTwitterCallbackUrl=/cb, extraTwitterOauthSecret=C=D, extraTwitterOauthToken=A+B}");

        TwitterLoginActivity screen = (TwitterLoginActivity) device.top();
        TwitterTokenCallback access = new TwitterTokenCallback(new TwitterVerifyCallback(screen));
        // Three answers are sent: one without screen_name, one with the key but no "=", and one
        // complete answer.
        answer(access, call, "oauth_token=A&oauth_token_secret=B&user_id=7");
        answer(access, call, "oauth_token=A&oauth_token_secret=B&user_id=7&screen_name");
        answer(access, call, "oauth_token=A&oauth_token_secret=B&user_id=7&screen_name=r");
        until("wait 200", "verify_credentials");
        run("wait 1500");
        // split with -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // GETs. Exactly one means only the complete answer moved on.
        assertEquals(all.toString(), 1, all.toString().split("GET api.twitter.com /1.1/account/verify_credentials.json", -1).length - 1);
    }

    /** A failed or unreadable Twitter call ends in the error alert, not a wait without end. */
    @Test
    public void twitterCallFailuresShowTheError() throws Exception {
        MainActivity main = main();
        Call<ResponseBody> call = TwitterLogin.INSTANCE.createRetrofit().create(TwitterLogin.TwitterApi.class).requestToken("");
        String error = "dialog: \"Error, please try again later\" [positive: OK]";
        // A transport failure on the request-token call must show the error dialog rather than
        // leave the user waiting.
        new OAuthTokenCallback(new TwitterLoginCallback(main, "/cb")).onFailure(call, new IOException("timeout"));
        shows("wait 200", error);
        shows("dialog positive", "dialog: closed");
        // This body fails on its first read, simulating a connection that drops while the answer
        // is being read.
        ResponseBody broken = ResponseBody.create(null, -1, Okio.buffer(new ForwardingSource(new Buffer()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("connection reset");
            }
        }));
        // The response succeeds but its body cannot be read, and that must also end in the error
        // dialog.
        new OAuthTokenCallback(new TwitterLoginCallback(main, "/cb")).onResponse(call, Response.success(broken));
        shows("wait 200", error);
        shows("dialog positive", "dialog: closed");

        shows("js jsTwitterLogin " + PAGE, "screen: TwitterLoginActivity");
        TwitterLoginActivity screen = (TwitterLoginActivity) device.top();
        // A failed access-token call on the login screen shows the error and finishes with result
        // 2.
        new TwitterTokenCallback(new TwitterVerifyCallback(screen)).onFailure(call, new IOException("timeout"));
        String out = until("wait 200", error);
        assertTrue(all.toString(), out.contains("result: 2 for request"));
    }

    /** The verify_credentials answer: no e-mail gives nothing; \\uXXXX in the name are decoded. */
    @Test
    public void twitterNameEscapesAreDecoded() throws Exception {
        main();
        shows("js jsTwitterLogin " + PAGE, "screen: TwitterLoginActivity");
        TwitterLoginActivity screen = (TwitterLoginActivity) device.top();
        Call<ResponseBody> call = screen.api.requestToken("");
        TwitterEmailCallback callback = new TwitterEmailCallback(new TwitterResultCallback(screen), "7");
        // An empty email yields no result, so the login screen stays open.
        answer(callback, call, new TwitterLogin.TwitterEmail("", "Ann"));
        assertFalse(all.toString(), run("wait 200").contains("result:"));
        answer(callback, call, new TwitterLogin.TwitterEmail("t@x", "\\u0041n\\u006e \\u00zz R\\u00E9\\u00e9"));
        shows("wait 200", "result: 0 for request");
        assertTrue(all.toString(), all.toString().contains(
                "extras={extraTwitterCallbackUrl=" + PAGE + ", extraTwitterEmail=t@x, extraTwitterName=Ann \\u00zz R\u00e9\u00e9, extraTwitterUserId=7}"));
    }

    /** OAuth 1.0a header: HMAC-SHA1 over the base string written out by hand. */
    @Test
    public void oauthHeaderIsSignedOverTheBaseString() throws Exception {
        // Only the device is needed here, because the signing keys come from the app's resources.
        device = new Device(line -> { }); // the app's resources hold the keys
        // The callback URL is encoded twice in the base string: once as a parameter value, then
        // again as part of the whole parameter string.
        String cb = "oauth_callback%3Dhttps%253A%252F%252Fwww.comics-app.example%252Ftwitter-callback%26oauth_consumer_key%3Dplaceholder-twitter-key";
        // {n} and {t} are filled in by checkHeader with the nonce and timestamp read back from the
        // header.
        String rest = "%26oauth_nonce%3D{n}%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D{t}";
        // With no token the signing key is the consumer secret plus "&" and nothing after it, and
        // the base string has no oauth_token.
        String first = checkHeader(TwitterLogin.INSTANCE.buildAuthorizationHeader("", "", "https://api.twitter.com/oauth/request_token", "POST", ""),
                "POST&https%3A%2F%2Fapi.twitter.com%2Foauth%2Frequest_token&" + cb + rest + "%26oauth_version%3D1.0",
                "placeholder-twitter-secret&", "");
        // Token t/k appears double-encoded in the base string as t%252Fk. Secret s+c appears
        // once-encoded in the key as s%2Bc. include_email=true sorts ahead of the oauth_
        // parameters.
        String second = checkHeader(TwitterLogin.INSTANCE.buildAuthorizationHeader("t/k", "s+c", "https://api.twitter.com/1.1/account/verify_credentials.json", "GET", "include_email"),
                "GET&https%3A%2F%2Fapi.twitter.com%2F1.1%2Faccount%2Fverify_credentials.json&include_email%3Dtrue%26" + cb + rest
                        + "%26oauth_token%3Dt%252Fk%26oauth_version%3D1.0",
                "placeholder-twitter-secret&s%2Bc", ",oauth_token=\"t/k\"");
        // The two calls within the same second must still get different nonces.
        assertNotEquals(first, second); // two requests within a second are not replays of each other
    }

    /** Returns the header's nonce. */
    private static String checkHeader(String header, String base, String key, String tail) throws Exception {
        Map<String, String> p = new HashMap<>();
        // Collects every name="value" pair of the header into p, with values taken as written.
        for (Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header); m.find(); ) {
            p.put(m.group(1), m.group(2));
        }
        String t = p.get("oauth_timestamp"), n = p.get("oauth_nonce");
        // The nonce must be exactly 32 lowercase hex characters.
        assertTrue(header, n.matches("[0-9a-f]{32}"));
        // The timestamp is in seconds and must lie within 60 s of the test's clock.
        assertTrue(header, Math.abs(Long.parseLong(t) - System.currentTimeMillis() / 1000) < 60);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        // HMAC-SHA1 over the completed base string is Base64-encoded and then URL-encoded,
        // matching how the signature value appears in the header.
        String signature = URLEncoder.encode(Base64.getEncoder().encodeToString(
                mac.doFinal(base.replace("{n}", n).replace("{t}", t).getBytes("UTF-8"))), "UTF-8");
        // Compares the whole header, so field order and quoting matter too. tail adds oauth_token
        // after the signature when a token was given.
        assertEquals("OAuth oauth_consumer_key=\"placeholder-twitter-key\",oauth_signature_method=\"HMAC-SHA1\",oauth_timestamp=\"" + t
                + "\",oauth_nonce=\"" + n + "\",oauth_version=\"1.0\",oauth_callback=\"https%3A%2F%2Fwww.comics-app.example%2Ftwitter-callback\""
                + ",oauth_signature=\"" + signature + "\"" + tail, header);
        return n;
    }
}
