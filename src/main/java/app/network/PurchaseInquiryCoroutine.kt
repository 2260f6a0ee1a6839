/*
 * Fetches a purchase inquiry and dispatches on its status: REQUEST and COMPLETE pass the whole
 * response, RESERVE passes only its inner data, and FAIL or an ERROR result become onError. Only a
 * Success result reaches the listener.
 */
package app.network

import app.result.ApiResult

suspend fun purchaseInquiryCoroutine(
    apiService: PurchaseApiService,
    headers: String,
    listener: InquiryListener,
) {

    val result = apiService.getInquiryCoroutine(headers, headers)
    if (result is ApiResult.Success) {
        val data = result.value
        if ("ERROR".equals(data.result)) {
            listener.onError("dataError")
            return
        }

        if (data == null) {
            listener.onError("dataError")
            return
        }

        // A status outside the four listed matches no branch, so no callback fires.
        when (data.data!!.status) {
            "REQUEST" -> listener.onRequest(data)
            "RESERVE" -> {
                val inquiryData = data.data
                if (inquiryData == null) {
                    listener.onError("dataError")
                    return
                }
                listener.onReserve(inquiryData)
            }
            "FAIL" -> listener.onError("purchaseFail")
            "COMPLETE" -> listener.onSuccess(data)
        }
    }
}
