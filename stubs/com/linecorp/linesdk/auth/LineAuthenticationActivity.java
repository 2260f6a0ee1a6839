// Stand-in for the LINE SDK's login screen. It shows nothing; the person's answer, given as plain
// key=value extras, becomes the result intent through resultIntent.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

import java.util.Map;

public class LineAuthenticationActivity extends Activity {

    /**
     * The result intent for an answer: "status" is SUCCESS (when absent), CANCEL or
     * INTERNAL_ERROR; a success carries "user_id" and "name" (the profile) and "email" (the ID
     * token); any other status carries "error_message".
     */
    public static Intent resultIntent(Map<String, String> extras) {
        String status = extras.get("status");
        ba.c_2 code = status != null ? ba.c_2.valueOf(status) : ba.c_2.SUCCESS;
        LineLoginResult result;
        if (code == ba.c_2.SUCCESS) {
            result = new LineLoginResult(code, null);
            if (extras.get("user_id") != null || extras.get("name") != null) {
                result.b = new LineProfile(extras.get("user_id"), extras.get("name"));
            }
            if (extras.get("email") != null) {
                result.c = new LineIdToken(extras.get("email"));
            }
        } else {
            result = new LineLoginResult(code, new LineApiError(-1, extras.get("error_message")));
        }
        return new Intent().putExtra("authentication_result", result);
    }
}
