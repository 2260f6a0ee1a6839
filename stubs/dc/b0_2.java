// Stand-in for Retrofit under the build's short names (b0_2 = Retrofit, b_2 = its Builder): hands on to the real Retrofit.
package dc;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class b0_2 {
    public final Retrofit retrofit;

    b0_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create */
    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class b_2 {
        public OkHttpClient b;
        public final List<Object> d = new ArrayList<>();
        public final List<Object> e = new ArrayList<>();
        private String baseUrl;

        /** baseUrl */
        public void a(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** build: each factory goes where its type belongs */
        public b0_2 b() {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            if (b != null) {
                builder.client(b);
            }
            List<Object> factories = new ArrayList<>(d);
            factories.addAll(e);
            for (Object factory : factories) {
                if (factory instanceof Converter.Factory) {
                    builder.addConverterFactory((Converter.Factory) factory);
                } else {
                    builder.addCallAdapterFactory((CallAdapter.Factory) factory);
                }
            }
            return new b0_2(builder.build());
        }
    }
}
