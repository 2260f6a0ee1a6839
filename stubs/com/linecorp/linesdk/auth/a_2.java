// Stand-in for the LINE SDK's login API: builds the intent for the login screen.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class a_2 {

    public static Intent a(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        StringBuilder scope = new StringBuilder();
        for (ba.e_2 s : params.a) {
            if (scope.length() > 0) {
                scope.append(' ');
            }
            scope.append(s.a);
        }
        Intent intent = new Intent(context, LineAuthenticationActivity.class);
        intent.putExtra("channel_id", config.a);
        intent.putExtra("scope", scope.toString());
        return intent;
    }
}
