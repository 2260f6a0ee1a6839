/*
 * Declares the main backend endpoints as a Retrofit interface. Each method takes a Continuation as
 * its last parameter, so Retrofit runs it as a Kotlin suspend call, and the result comes back as
 * an ApiResult of the response type with an untyped error. Paths resolve against
 * NetworkConfig.baseUrl.
 */
package app.network;

import com.velrito.data.LocalizedVO;
import com.velrito.data.LogoutVO;
import com.velrito.data.PushCheckVO;
import com.velrito.data.SendPushVO;
import com.velrito.data.VersionCheckVO;

import java.util.LinkedHashMap;
import java.util.Map;

import app.result.ApiResult;
import kotlin.coroutines.Continuation;
import retrofit2.http.*;

public interface ApiService {

    // 버전 정보 체크
    @GET("balcony-api/app/version")
    Object getVersion(@QueryMap final LinkedHashMap<String, String> param,
                      final Continuation<? super ApiResult<VersionCheckVO, Object>> c);

    @GET("api/localized")
    Object getLocalized(final Continuation<? super ApiResult<LocalizedVO, Object>> c);

    /**
     * This uses the same path as sendPush, and only the HTTP method (PUT here, POST there) tells
     * the two apart. The caller supplies the Authorization header value.
     */
    @PUT("balcony-api/app/push")
    Object checkPush(@Header("Authorization") String authToken,
                     @Body final Map<String, String> param,
                     final Continuation<? super ApiResult<PushCheckVO, Object>> c);

    @PUT("balcony-api/app/logout")
    Object logout(@Header("Authorization") String authToken,
                  @Body final Map<String, String> param,
                  final Continuation<? super ApiResult<LogoutVO, Object>> c);

    @POST("balcony-api/app/push")
    Object sendPush(@Header("Authorization") String authToken,
                    @Body final Map<String, String> param,
                    final Continuation<? super ApiResult<SendPushVO, Object>> c);
}
