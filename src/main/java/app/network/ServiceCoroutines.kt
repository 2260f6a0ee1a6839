/*
 * Adds suspend extension functions to ApiService and PurchaseApiService. Each one forwards
 * directly to a service method and returns its ApiResult unchanged. The file also defines three
 * launchable classes. Each class stores its constructor arguments, and its invoke passes them to
 * the suspend function of the same name in this package. The CoroutineScope and the completion are
 * not used.
 */
package app.network

import app.result.ApiResult
import com.velrito.data.InquiryVO
import com.velrito.data.LocalizedVO
import com.velrito.data.LogoutVO
import com.velrito.data.PaymentVO
import com.velrito.data.PushCheckVO
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The names the coroutine files call the service methods by.

suspend fun ApiService.getLocalizedCoroutine(): ApiResult<LocalizedVO, Any> = getLocalized()

/**
 * Only the name changes: no dispatcher switch, retry or error mapping is added. Failures therefore
 * reach the caller as ApiResult values.
 */
suspend fun ApiService.checkPushCoroutine(token: String, params: Map<String, String>): ApiResult<PushCheckVO, Any> =
    checkPush(token, params)

/**
 * The name says getLogout, but the call is logout, with the same token and params.
 */
suspend fun ApiService.getLogoutCoroutine(token: String, params: Map<String, String>): ApiResult<LogoutVO, Any> =
    logout(token, params)

suspend fun PurchaseApiService.getInquiryCoroutine(path: String, tradeId: String): ApiResult<InquiryVO, Any> =
    getInquiry(path, tradeId)

suspend fun PurchaseApiService.getPaymentCoroutine(params: Map<String, String>): ApiResult<PaymentVO, Any> =
    postPayment(params)

// The coroutine objects the Java callers launch; each runs the suspend function of its file.

class LocalizedTextCoroutine(
    private val apiService: ApiService,
    private val listener: LocalizedListener,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    // The whole request runs inside the caller's coroutine. The outcome is reported only through
    // the listener, because invoke returns Unit.
    override suspend fun invoke(scope: CoroutineScope) = localizedTextCoroutine(apiService, listener)
}

class LogoutCoroutine(
    private val apiService: ApiService,
    private val uniqueId: String,
    private val headers: LinkedHashMap<String, String>,
    private val listener: ResultListener,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * uniqueId and headers are passed on in constructor order.
     */
    override suspend fun invoke(scope: CoroutineScope) = logoutCoroutine(apiService, uniqueId, headers, listener)
}

class CheckPushCoroutine(
    private val apiService: ApiService,
    private val token: String,
    private val headers: LinkedHashMap<String, String>,
    private val listener: AgreePushListener,
    private val toggleMode: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * toggleMode goes to checkPushCoroutine together with the listener. AgreePushListener's
     * onSuccess then receives the agreement value that was sent.
     */
    override suspend fun invoke(scope: CoroutineScope) = checkPushCoroutine(apiService, token, headers, listener, toggleMode)
}
