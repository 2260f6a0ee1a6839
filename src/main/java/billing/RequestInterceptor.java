package billing;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The published hash key is compared as it is now, so it is always fetched from the CDN rather
 * than from a cache.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build());
    }
}
