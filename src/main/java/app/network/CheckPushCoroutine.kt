/*
 * Calls the push-check endpoint and turns its ApiResult into at most one listener callback:
 * onSuccess with the caller's toggleMode when the body's result is SUCCESS, otherwise onError with
 * a message naming the failure kind.
 */
package app.network

import app.result.ApiResult

suspend fun checkPushCoroutine(
    apiService: ApiService,
    token: String,
    headers: LinkedHashMap<String, String>,
    listener: AgreePushListener,
    toggleMode: String,
) {

    val result = apiService.checkPushCoroutine(token, headers)
    if (result is ApiResult.Success) { // 성공

        val data = result.value
        if (data.result.equals("SUCCESS")) {
            // toggleMode is only passed through, so the listener learns which toggle this check
            // confirmed.
            listener.onSuccess(toggleMode)
        } else {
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
