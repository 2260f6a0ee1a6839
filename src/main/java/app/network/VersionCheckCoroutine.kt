/*
 * Fetches the version information and turns each ApiResult case into exactly one listener call.
 * Success with data calls onSuccess. Every other case calls onError with a code and a message for
 * the user. VersionCheckCoroutine stores the arguments so Java callers can launch this on a scope,
 * and it ignores the scope and completion.
 */
package app.network

import app.result.ApiResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun versionCheckCoroutine(
    apiService: ApiService,
    params: LinkedHashMap<String, String>,
    listener: VersionListener,
) {
    val result = apiService.getVersion(params)
    if (result is ApiResult.Success) {
        val data = result.value.data
        // A 2xx answer without data still counts as an error. The server's error code is used when
        // there is one; otherwise the code is "dataError".
        if (data == null) {
            listener.onError(result.value.error?.code ?: "dataError", "Error. We are sorry for the inconvenience.")
        } else {
            listener.onSuccess(data)
        }
    } else if (result is ApiResult.Failure) {
        // Failure, NetworkError and Unknown each get a fixed code, so a listener can tell them
        // apart without seeing the body or the exception.
        listener.onError("api_error", "Error. We are sorry for the inconvenience.")
    } else if (result is ApiResult.NetworkError) {
        listener.onError("network_error", "Network Error, please check internet connect")
    } else if (result is ApiResult.Unknown) {
        listener.onError("Unknown_error", "Unknown Error")
    }
}

class VersionCheckCoroutine(
    private val apiService: ApiService,
    private val params: LinkedHashMap<String, String>,
    private val listener: VersionListener,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = versionCheckCoroutine(apiService, params, listener)
}
