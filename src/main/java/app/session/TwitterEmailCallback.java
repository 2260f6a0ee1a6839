package app.session;

import com.velrito.TwitterResultCallback;
import com.velrito.util.TwitterLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import text.MatcherMatchResult;

public final class TwitterEmailCallback implements Callback<TwitterLogin.TwitterEmail> {

    public final TwitterLogin.LoginCallback listener;
    /**
     * Passed through unchanged as the third argument of onLogin.
     */
    public final String defaultEmail;

    public TwitterEmailCallback(TwitterResultCallback listener, String defaultEmail) {
        this.listener = listener;
        this.defaultEmail = defaultEmail;
    }

    @Override
    public void onResponse(Call<TwitterLogin.TwitterEmail> call, Response<TwitterLogin.TwitterEmail> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        TwitterLogin.TwitterEmail email = response.body();

        // A null body, null email or empty email returns without notifying the listener.
        if (null != email && null != email.email && !email.email.equals("")) {
            if (null != email.name && !email.name.equals("")) {
                // декодираме unicode escape последователностите в името
                String name = email.name;
                // Matches a literal backslash, "u" and exactly four hex digits, capturing the
                // digits in group 1.
                Pattern pattern = Pattern.compile("\\\\u([\\da-fA-F]{4})");
                UnicodeDecoder transform = UnicodeDecoder.INSTANCE;
                Matcher matcher = pattern.matcher(name);
                MatcherMatchResult match = null;
                // With no match the name is used unchanged.
                if (matcher.find(0)) {
                    match = new MatcherMatchResult(matcher, name);
                }

                String un;
                if (match != null) {
                    int length = name.length();
                    StringBuilder builder = new StringBuilder(length);
                    int i = 0;
                    do {
                        builder.append(name, i, match.getRange().first);
                        builder.append((CharSequence) transform.invoke(match));
                        i = match.getRange().last + 1;
                        match = match.next();
                    } while (i < length && match != null);
                    if (i < length) {
                        builder.append(name, i, length);
                    }
                    un = builder.toString();
                } else {
                    un = name.toString();
                }

                listener.onLogin(un, email.email, defaultEmail);
            } else {
                // A null or empty name is passed on as it is.
                listener.onLogin(email.name, email.email, defaultEmail);
            }
        }
    }

    @Override
    public void onFailure(Call<TwitterLogin.TwitterEmail> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        listener.onError();
    }

}
