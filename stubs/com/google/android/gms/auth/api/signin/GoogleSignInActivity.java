// Stand-in for Google Sign-In's sign-in screen: the person types an e-mail and name and signs in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Started by the sign-in Intent (l5.k_2.a) for a result. It finishes with RESULT_OK and the
 * result extras "googleSignInStatus" (Status) and "googleSignInAccount" (GoogleSignInAccount);
 * back cancels (RESULT_CANCELED).
 */
public final class GoogleSignInActivity extends Activity {
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    /**
     * The result Intent from plain string values, as a scripted answer gives them:
     * "email", "name", "token" (the id token) and optionally "status" (a status code; 0, the
     * default, is success). A failed status carries no account. Missing values stay null.
     */
    public static Intent resultIntent(Map<String, String> extras) {
        Intent data = new Intent();
        String code = extras.get("status");
        Status status = code == null ? Status.f : new Status(Integer.parseInt(code));
        data.putExtra("googleSignInStatus", status);
        if (status.b <= 0) {
            data.putExtra("googleSignInAccount",
                    new GoogleSignInAccount(extras.get("name"), extras.get("email"), extras.get("token")));
        }
        return data;
    }

    /** An unsigned id token (JWT form, alg none) for the server client id, naming the person. */
    static String idToken(String audience, String email, String name) {
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject().put("aud", audience).put("email", email).put("name", name)
                    .put("iat", System.currentTimeMillis() / 1000);
            return encode(header) + "." + encode(payload) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JSONObject part) {
        return Base64.encodeToString(part.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private EditText email;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setId(android.R.id.text1);
        email.setHint("E-mail");
        name = new EditText(this);
        name.setId(android.R.id.text2);
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn());
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }

    private void signIn() {
        String mail = text(email);
        String person = text(name);
        Map<String, String> values = new HashMap<>();
        values.put("email", mail);
        values.put("name", person);
        values.put("token", idToken(getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID), mail, person));
        setResult(RESULT_OK, resultIntent(values));
        finish();
    }

    private static String text(EditText field) {
        String value = field.getText().toString().trim();
        return TextUtils.isEmpty(value) ? null : value;
    }
}
