/*
 * Retrofit callback that reads a form-encoded OAuth access-token reply and hands the token,
 * secret, user id and screen name to the listener. The body is read as text, split into
 * "&"-separated pairs, URL-decoded, collected into a map and checked through a JSONObject. A read
 * failure calls onError; an empty body, a missing field or a parse error ends without any listener
 * call.
 */
package app.session;

import com.velrito.TwitterVerifyCallback;
import com.velrito.util.TwitterLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class TwitterTokenCallback implements Callback<ResponseBody> {

    /**
     * Receives onParams on success and onError on read or network failure.
     */
    public final TwitterLogin.ParamsCallback listener;

    public TwitterTokenCallback(TwitterVerifyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        String json = null;

        ResponseBody rb = response.body();
        if (rb != null) {
            try {
                // string() consumes the body. A read failure is reported to the listener.
                json = rb.string();
            } catch (IOException e) {
                listener.onError();
                return;
            }
        }

        // A missing or empty body returns without calling the listener, so the caller gets neither
        // callback.
        if (null == json || "".equals(json)) {
            return;
        }

        // очакваме полетата oauth_token, oauth_token_secret, user_id, screen_name
        // само тези полета ни
        // трябват

        // но само ако е валиден, така че ще разделим да видим дали е
        try {
            // A reply holding a single pair has no "&" and is skipped without any callback.
            if (StringsKt.contains(json, "&", false) && StringsKt.contains(json, "=", false)) {
                List<Pair<String, String>> params = new ArrayList<>();
                Iterable<String> res = StringsKt.split(json, new String[]{"&"}, false, 0);

                Iterator<String> iterator = res.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();

                    List<String> param = StringsKt.split(next, new String[]{"="}, false, 0);
                    String key = param.get(0);
                    // A pair without "=" has one part, so get(1) throws and the catch below only
                    // prints it; for "a=b=c" the value is just "b".
                    String value = param.get(1);

                    Pair<String, String> keyValuePair =
                            new Pair<>(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));

                    params.add(keyValuePair);
                }

                // toMap keeps the last value when a key repeats.
                Map<String, String> listMap = MapsKt.toMap(params);

                JSONObject jObj = new JSONObject(listMap);

                // All four fields must be present; extra fields are ignored. For
                // "oauth_token=T&oauth_token_secret=S&user_id=1&screen_name=N" this calls
                // onParams("T", "S", "1", "N"); leaving out screen_name produces no callback at
                // all.
                if (jObj.has("oauth_token") && jObj.has("oauth_token_secret")
                        && jObj.has("user_id") && jObj.has("screen_name")) {
                    String oAuthToken = jObj.getString("oauth_token");
                    String oAuthSecret = jObj.getString("oauth_token_secret");
                    String userId = jObj.getString("user_id");
                    String screenName = jObj.getString("screen_name");

                    listener.onParams(oAuthToken, oAuthSecret, userId, screenName);
                }
            }
        } catch (Exception ex) {
            // Parse errors are only printed, so the listener is not told about them.
            ex.printStackTrace();
        }
    }

    /**
     * Network failures are passed on to the listener.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        listener.onError();
    }

}
