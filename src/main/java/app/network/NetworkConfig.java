package app.network;

import app.session.AppInfo;
import app.session.MessageException;

import dc.b0_2;

import eb.l_2;

import com.squareup.moshi.Moshi;

import java.util.Arrays;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.result.ApiResultCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import xa.i_2;

/**
 * Builds both API services once, at class load; a build failure throws MessageException and so
 * fails class initialization.
 */
public final class NetworkConfig {

    public static final String baseUrl;
    public static final String flexUrl;
    public static final ApiService apiService;
    public static final PurchaseApiService purchaseApiService;

    static {
        // Level NONE: the interceptor is attached but logs nothing.
        final HttpLoggingInterceptor logger = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // This builder holds only the logger and serves the purchase host, so purchase calls skip
        // ApiInterceptor.
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(logger);
        {
            String url = "https://api.service.example/";
            // Environment 5 may override the base URL
            if(AppInfo.environment == 5) {
                // When i_2.a(localUrl, "") holds, the default host is used instead of this
                // override.
                String localUrl = AppInfo.baseUrl;
                if(!i_2.a(localUrl, "")) {
                    url = l_2.i2(localUrl, "/", false) ? localUrl : localUrl.concat("/");
                } else {
                    url = l_2.i2("https://api.service.example/", "/", false) ? "https://api.service.example/" : "https://api.service.example/" + "/";
                }
            }
            else {
                url = l_2.i2(url, "/", false) ? url : url + "/";
            }
            // baseUrl is final and is assigned exactly once on every branch above.
            baseUrl = url;
        }

        flexUrl = "https://purchase.service.example/";

        final b0_2 retrofit, purchaseRetrofit;
        try {
            final b0_2.b_2 httpBuilder = new b0_2.b_2();

            httpBuilder.a(baseUrl);

            // A separate client from httpClientBuilder; interceptors run in the order added, so
            // the logger sees requests before ApiInterceptor.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .addInterceptor(new ApiInterceptor())
                    .build();
            Objects.requireNonNull(okHttpClient, "client == null");
            httpBuilder.b = okHttpClient;

            final ApiResultCallAdapterFactory retrofitConverterFactory = new ApiResultCallAdapterFactory();
            httpBuilder.e.add(retrofitConverterFactory);

            final Moshi.Builder jsonAdapterFactory = new Moshi.Builder();
            final Moshi jsonAdapter = jsonAdapterFactory.build();
            final MoshiConverterFactory retrofitCallAdapterFactory = MoshiConverterFactory.create(jsonAdapter);
            httpBuilder.d.add(retrofitCallAdapterFactory);

            retrofit = httpBuilder.b();
        } catch (Exception e) {
            // Code 0 marks a main-client failure; the purchase client below uses 1.
            throw new MessageException(baseUrl + "\n" +
                    e.getMessage() + "\n" +
                    Arrays.toString(e.getStackTrace()), 0);
        }

        try {
            final b0_2.b_2 purchaseRetrofitBuilder = new b0_2.b_2();
            purchaseRetrofitBuilder.a(flexUrl);

            OkHttpClient purchaseOkHttpClient = httpClientBuilder.build();
            Objects.requireNonNull(purchaseOkHttpClient, "client == null");
            purchaseRetrofitBuilder.b = purchaseOkHttpClient;

            final ApiResultCallAdapterFactory purchaseRetrofitConverterFactory = new ApiResultCallAdapterFactory();
            purchaseRetrofitBuilder.e.add(purchaseRetrofitConverterFactory);

            final Moshi.Builder jsonAdapterFactory = new Moshi.Builder();
            final Moshi jsonAdapter = jsonAdapterFactory.build();
            final MoshiConverterFactory purchaseRetrofitCallAdapterFactory = MoshiConverterFactory.create(jsonAdapter);
            purchaseRetrofitBuilder.d.add(purchaseRetrofitCallAdapterFactory);
            purchaseRetrofit = purchaseRetrofitBuilder.b();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MessageException(flexUrl + " : " + la.j_2.a, 1);
        }

        // Services are created only after both builds succeed, so a failure in either leaves
        // neither assigned.
        apiService = (ApiService) retrofit.b(ApiService.class);
        purchaseApiService = (PurchaseApiService) purchaseRetrofit.b(PurchaseApiService.class);
    }

    public static PurchaseApiService getPurchaseApiService() {
        return purchaseApiService;
    }
}
