/*
 * Retrofit callback that reads a form-encoded OAuth request-token reply and hands the token and
 * secret to the listener. The body is read as text, split into "&"-separated pairs, URL-decoded,
 * collected into a map and checked through a JSONObject. Read and network failures call onError;
 * an empty body or a failed parse ends without any listener call.
 */
package app.session;

import com.velrito.util.TwitterLogin;

import billing.TwitterLoginCallback;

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

public final class OAuthTokenCallback implements Callback<ResponseBody>  {

    /**
     * Receives onToken on success and onError on read or network failure.
     */
    public final TwitterLogin.TokenCallback listener;

    public OAuthTokenCallback(TwitterLoginCallback listener) {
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

        // очакваме нещо такова:

        // oauth_callback_confirmed=true&oauth_token=ABCD&oauth_token_secret=EFGH

        try {
            // A body holding a single pair has no "&" and is skipped without any callback.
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

                if (jObj.has("oauth_callback_confirmed") && jObj.has("oauth_token") && jObj.has("oauth_token_secret")) {
                    // getBoolean accepts the string "true" case-insensitively; "false" skips the
                    // callback and any other text throws JSONException into the catch. For
                    // "oauth_callback_confirmed=true&oauth_token=ABCD&oauth_token_secret=EFGH"
                    // this calls onToken("ABCD", "EFGH").
                    if (jObj.getBoolean("oauth_callback_confirmed")) {
                        String oAuthToken = jObj.getString("oauth_token");
                        String oAuthSecret = jObj.getString("oauth_token_secret");

                        listener.onToken(oAuthToken, oAuthSecret);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        listener.onError();
    }

}
