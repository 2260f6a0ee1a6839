/*
 * Requests payment with the given headers and, on a usable response, reports its data together
 * with the productCode read from jsonBody; ERROR results and missing data become dataError, and
 * Unknown results reach no callback.
 */
package app.network

import app.result.ApiResult
import org.json.JSONObject

suspend fun purchasePaymentCoroutine(
    apiService: PurchaseApiService,
    headers: LinkedHashMap<String, String>,
    jsonBody: JSONObject,
    listener: PaymentListener,
) {
    val result = apiService.getPaymentCoroutine(headers)
    if (result is ApiResult.Success) {
        // org.json getString throws when productCode is absent; surrounding spaces are trimmed
        // before it reaches the listener.
        val productCode = jsonBody.getString("productCode").trim()
        val data = result.value
        val resultData = data.data
        if ("ERROR".equals(data.result)) {
            listener.onError("dataError")
            return
        }

        if (resultData == null) {
            listener.onError("dataError")
            return
        }

        listener.onSuccess(resultData, productCode)

    } else if (result is ApiResult.Failure) {
        listener.onError("apiError")
    } else if (result is ApiResult.NetworkError) {
        listener.onError("networkError")
    }
}
