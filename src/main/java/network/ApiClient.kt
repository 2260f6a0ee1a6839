package network

import app.network.InquiryListener
import app.network.NetworkConfig
import app.network.PurchaseApiService
import app.network.purchaseInquiryCoroutine
import app.result.ApiResult
import billing.historyUrl
import com.velrito.data.InquiryData
import com.velrito.data.InquiryVO

/** The purchase server as the billing code uses it. */
object ApiClient {
    val paymentApi: PaymentApi
        get() = PaymentApi(NetworkConfig.purchaseApiService)
}

class PaymentApi(private val service: PurchaseApiService) {

    /**
     * Reports a paid purchase (tradeId and token). Success hands on the page the server sends the
     * user to, with the transaction's result.
     */
    suspend fun verifyPurchase(params: Map<String, String>, callback: ApiCallback) {
        when (val result = service.postTransaction(params)) {
            is ApiResult.Success -> callback.onSuccess(historyUrl(result.value))
            is ApiResult.Failure -> callback.onFailure(result.code.toString(), result.body?.error ?: "")
            else -> callback.onFailure("networkError", result.toString())
        }
    }

    /** Asks the server how the trade stands; only a completed trade counts as success. */
    suspend fun checkPurchase(tradeId: String?, callback: ApiCallback) {
        purchaseInquiryCoroutine(service, tradeId.toString(), object : InquiryListener {
            override fun onSuccess(response: InquiryVO) = callback.onSuccess(response.data?.redirectUrl ?: "")
            override fun onRequest(error: InquiryVO) = callback.onFailure("REQUEST", error.toString())
            override fun onReserve(data: InquiryData) = callback.onFailure("RESERVE", data.toString())
            override fun onError(info: String) = callback.onFailure(info, "")
        })
    }

    suspend fun sendErrorLog(params: Map<String, String>) {
        service.postTransactionFailLog(params)
    }
}
