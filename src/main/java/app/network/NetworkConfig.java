/*
 * Builds the app's two Retrofit clients once, in the static initializer, and exposes their service
 * proxies as static fields. The main base URL is a fixed default unless AppInfo.environment is 5,
 * and it is normalized to end with a slash, which Retrofit requires of a base URL. Both clients
 * use ApiResultCallAdapterFactory with a default Moshi converter, and only the main client adds
 * ApiInterceptor. A build failure is rethrown as a MessageException, which aborts class
 * initialization, so every later use of NetworkConfig fails too.
 */
package app.network;

import app.session.AppInfo;
import app.session.MessageException;

import com.squareup.moshi.Moshi;

import java.util.Arrays;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.text.StringsKt;

import app.result.ApiResultCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import xa.i_2;

public final class NetworkConfig {

    public static final String baseUrl;
    public static final String flexUrl;
    public static final ApiService apiService;
    public static final PurchaseApiService purchaseApiService;

    static {
        // Level NONE means this interceptor sits in both chains but logs nothing until the level
        // is raised.
        final HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(logger);
        {
            String url = "https://api.service.example/";
            // Environment 5 may override the base URL
            if(AppInfo.environment == 5) {
                String localUrl = AppInfo.baseUrl;
                // The i_2.a check on AppInfo.baseUrl picks the branch. In the first branch that
                // value is used, with a slash appended if missing, so a value ending in "v2"
                // becomes "v2/".
                if(!i_2.a(localUrl, "")) {
                    url = StringsKt.endsWith(localUrl, "/", false) ? localUrl : localUrl.concat("/");
                } else {
                    // Falls back to the default, which already ends with a slash and so is used
                    // unchanged.
                    url = StringsKt.endsWith("https://api.service.example/", "/", false) ? "https://api.service.example/" : "https://api.service.example/" + "/";
                }
            }
            else {
                // The same normalization applied to the default, which makes no change here for
                // the same reason.
                url = StringsKt.endsWith(url, "/", false) ? url : url + "/";
            }
            baseUrl = url;
        }

        flexUrl = "https://purchase.service.example/";

        final Retrofit retrofit, purchaseRetrofit;
        try {
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

            retrofitBuilder.baseUrl(baseUrl);

            // This client is separate from httpClientBuilder and adds ApiInterceptor after the
            // logger, so only main-API requests pass through ApiInterceptor.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .addInterceptor(new ApiInterceptor())
                    .build();
            Objects.requireNonNull(okHttpClient, "client == null");
            retrofitBuilder.client(okHttpClient);

            final ApiResultCallAdapterFactory callAdapterFactory = new ApiResultCallAdapterFactory();
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

            final Moshi.Builder moshiBuilder = new Moshi.Builder();
            final Moshi moshi = moshiBuilder.build();
            final MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
            retrofitBuilder.addConverterFactory(converterFactory);

            retrofit = retrofitBuilder.build();
        } catch (Exception e) {
            // Reports the base URL, the message and the stack trace with code 0, while the
            // purchase block below uses code 1.
            throw new MessageException(baseUrl + "\n" +
                    e.getMessage() + "\n" +
                    Arrays.toString(e.getStackTrace()), 0);
        }

        try {
            final Retrofit.Builder purchaseRetrofitBuilder = new Retrofit.Builder();
            purchaseRetrofitBuilder.baseUrl(flexUrl);

            // Built from the shared builder, which holds only the logger, so purchase requests
            // skip ApiInterceptor.
            OkHttpClient purchaseOkHttpClient = httpClientBuilder.build();
            Objects.requireNonNull(purchaseOkHttpClient, "client == null");
            purchaseRetrofitBuilder.client(purchaseOkHttpClient);

            final ApiResultCallAdapterFactory purchaseCallAdapterFactory = new ApiResultCallAdapterFactory();
            purchaseRetrofitBuilder.addCallAdapterFactory(purchaseCallAdapterFactory);

            final Moshi.Builder moshiBuilder = new Moshi.Builder();
            final Moshi moshi = moshiBuilder.build();
            final MoshiConverterFactory purchaseConverterFactory = MoshiConverterFactory.create(moshi);
            purchaseRetrofitBuilder.addConverterFactory(purchaseConverterFactory);
            purchaseRetrofit = purchaseRetrofitBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MessageException(flexUrl + " : " + kotlin.Unit.INSTANCE, 1);
        }

        // Both proxies are created only after both Retrofit builds have succeeded.
        apiService = retrofit.create(ApiService.class);
        purchaseApiService = purchaseRetrofit.create(PurchaseApiService.class);
    }

    /**
     * Returns the same value as reading purchaseApiService directly.
     */
    public static PurchaseApiService getPurchaseApiService() {
        return purchaseApiService;
    }
}
