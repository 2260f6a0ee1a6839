package app.network;

import com.velrito.data.LocalizedVO;
import com.velrito.data.LogoutVO;
import com.velrito.data.PushCheckVO;
import com.velrito.data.SendPushVO;
import com.velrito.data.VersionCheckVO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths are relative to baseUrl, served by the client that adds ApiInterceptor.
 */
public interface ApiService {

    // 버전 정보 체크
    @gc.f_2("balcony-api/app/version")
    Object getVersion(@gc.u_2 final LinkedHashMap<String, String> param,
                      final pa.d<? super q2.d<VersionCheckVO, Object>> c);

    /**
     * Unlike the other paths, this one has no balcony-api/ prefix.
     */
    @gc.f_2("api/localized")
    Object getLocalized(final pa.d<? super q2.d<LocalizedVO, Object>> c);

    /**
     * Same path as sendPush; the two differ only by annotation, gc.p_2 versus gc.o_2. The
     * Authorization value goes out as the caller passes it.
     */
    @gc.p_2("balcony-api/app/push")
    Object checkPush(@gc.i_2("Authorization") String authToken,
                     @gc.a_2 final Map<String, String> param,
                     final pa.d<? super q2.d<PushCheckVO, Object>> c);

    @gc.p_2("balcony-api/app/logout")
    Object logout(@gc.i_2("Authorization") String authToken,
                  @gc.a_2 final Map<String, String> param,
                  final pa.d<? super q2.d<LogoutVO, Object>> c);

    @gc.o_2("balcony-api/app/push")
    Object sendPush(@gc.i_2("Authorization") String authToken,
                    @gc.a_2 final Map<String, String> param,
                    final pa.d<? super q2.d<SendPushVO, Object>> c);
}
