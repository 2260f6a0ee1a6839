package com.velrito;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.session.TwitterTokenCallback;

import com.velrito.util.TwitterLogin;

import java.io.UnsupportedEncodingException;

/**
 * Shows Twitter's authorize page for the request token in the extras. When the page goes to the
 * callback URL, the verifier is traded for the access token (TwitterVerifyCallback), which then
 * fetches the e-mail and name (TwitterResultCallback). Result codes: 0 signed in (with the
 * extraTwitter* extras), 2 failed, 3 the user backed out.
 */
public final class TwitterLoginActivity extends Activity {

    public String token;
    public String secret;
    public String callbackUrl;
    public TwitterLogin.TwitterApi api;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        token = intent.getStringExtra("extraTwitterOauthToken");
        secret = intent.getStringExtra("extraTwitterOauthSecret");
        callbackUrl = intent.getStringExtra("extraTwitterCallbackUrl");
        api = TwitterLogin.INSTANCE.createRetrofit().create(TwitterLogin.TwitterApi.class);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onCallbackUrl(url);
            }

            // Called for the page itself only: the authorize page could not be loaded.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                finishWith(2);
            }
        });
        setContentView(webView);
        webView.loadUrl("https://api.twitter.com/oauth/authorize?oauth_token=" + token);
    }

    /**
     * The web view is about to load url. The callback URL is kept from the web view: its
     * oauth_verifier is traded for the access token; without one (denied) the screen ends with 2.
     * Returns true when url was the callback URL.
     */
    public boolean onCallbackUrl(String url) {
        if (url == null || !url.startsWith(TwitterLogin.INSTANCE.getCallbackUrl())) {
            return false;
        }
        String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
        if (verifier == null || verifier.isEmpty()) {
            finishWith(2);
            return true;
        }
        try {
            String header = TwitterLogin.INSTANCE.buildAuthorizationHeader(token, secret,
                    "https://api.twitter.com/oauth/access_token", "POST", "");
            api.accessToken(header, token, verifier).enqueue(new TwitterTokenCallback(new TwitterVerifyCallback(this)));
        } catch (UnsupportedEncodingException e) {
            finishWith(2);
        }
        return true;
    }

    /** Signed in: hands the e-mail, user id, name and the page's callback URL back with code 0. */
    public void finishLogin(String email, String userId, String name) {
        Intent data = new Intent();
        data.putExtra("extraTwitterEmail", email);
        data.putExtra("extraTwitterUserId", userId);
        data.putExtra("extraTwitterName", name);
        data.putExtra("extraTwitterCallbackUrl", callbackUrl);
        setResult(0, data);
        finish();
    }

    public void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(3);
    }
}
