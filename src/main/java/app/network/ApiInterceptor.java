/*
 * Each outgoing request is rebuilt with two headers and passed on down the chain. The values are
 * read again on every request, so a changed version name or device id is sent from the next
 * request on.
 */
package app.network;

import android.content.Context;

import com.velrito.AppController;

import java.io.IOException;

import app.session.AppInfo;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tags every API request with the app version and the persisted device id.
 */
public final class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The application instance is used rather than a caller's context, so this works on any
        // network thread. AppController.onCreate must have set the instance before the first
        // request, or the lateinit read throws.
        Context context = AppController.Companion.getInstance().getApplicationContext();
        // header() replaces any header of the same name already on the request. String.valueOf
        // turns a null value into the text "null" instead of failing.
        Request request = chain.request().newBuilder()
                .header("appVersion", String.valueOf(AppInfo.getVersionName(context)))
                .header("deviceId", String.valueOf(AppInfo.getDeviceId(context)))
                .build();
        return chain.proceed(request);
    }
}
