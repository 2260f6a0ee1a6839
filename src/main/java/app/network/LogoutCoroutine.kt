/*
 * Requests logout for uniqueId with the given headers and reports through a no-argument onSuccess
 * or an onError message; a Success whose result is not exactly SUCCESS is still reported as an
 * error.
 */
package app.network

import app.result.ApiResult

suspend fun logoutCoroutine(
    apiService: ApiService,
    uniqueId: String,
    headers: LinkedHashMap<String, String>,
    listener: ResultListener,
) {

    val result = apiService.getLogoutCoroutine(uniqueId, headers)
    if (result is ApiResult.Success) { // 성공

        val data = result.value
        if (data.result.equals("SUCCESS")) {
            listener.onSuccess()
        } else {
            // todo 로그아웃 실패...
            listener.onError("api성공 | 잘못된 값")
        }

    } else if (result is ApiResult.Failure) { // 요청성공 / 서버에서 에러처리(404 같은..)
        listener.onError("api실패")
    } else if (result is ApiResult.NetworkError) { // 네트워크오류
        listener.onError("api네트워크 오류")
    } else if (result is ApiResult.Unknown) { // 알수없는 오류...
        listener.onError("알수없는 오류")
    }
}
