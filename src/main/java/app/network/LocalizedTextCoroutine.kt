/*
 * Fetches localized texts and hands the localized field to the listener on success; each failure
 * kind maps to its own error code plus an English message for display.
 */
package app.network

import app.result.ApiResult

suspend fun localizedTextCoroutine(
    apiService: ApiService,
    listener: LocalizedListener,
) {

    val result = apiService.getLocalizedCoroutine()
    if (result is ApiResult.Success) { // 성공

        val data = result.value
        // No result field is checked here, so any Success is passed on as is.
        listener.onSuccess(data.localized)

    } else if (result is ApiResult.Failure) { // 요청성공 / 서버에서 에러처리(404 같은..)
        listener.onError("api_error", "Error. We are sorry for the inconvenience.")
    } else if (result is ApiResult.NetworkError) { // 네트워크오류
        listener.onError(
            "network_error",
            "Network Error, please check internet connect"
        )
    } else if (result is ApiResult.Unknown) { // 알수없는 오류...
        listener.onError("Unknown_error", "Unknown Error")
    }
}
