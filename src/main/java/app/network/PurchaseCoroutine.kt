/*
 * Sends the push request as a suspend call and tells the listener only about failures: any result
 * that is not Success, or a Success whose result field is not "SUCCESS". A successful answer
 * causes no callback. PurchaseCoroutine stores the arguments so Java code can launch the call as a
 * suspend lambda on a CoroutineScope. It ignores both the scope and the completion.
 */
package app.network

import app.result.ApiResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Registers the device's push key for the signed-in user. */
suspend fun purchaseCoroutine(
    apiService: ApiService,
    token: String,
    params: LinkedHashMap<String, String>,
    listener: PurchaseListener,
) {
    val result = apiService.sendPush(token, params)
    // Failure, NetworkError and Unknown all land here. Their data-class toString becomes the
    // message, for example "Failure(body=null, code=500)".
    if (result !is ApiResult.Success) {
        listener.onError(result.toString())
    } else if (result.value.result != "SUCCESS") {
        listener.onError(result.value.toString())
    }
}

class PurchaseCoroutine(
    private val apiService: ApiService,
    private val token: String,
    private val params: LinkedHashMap<String, String>,
    private val listener: PurchaseListener,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = purchaseCoroutine(apiService, token, params, listener)
}
