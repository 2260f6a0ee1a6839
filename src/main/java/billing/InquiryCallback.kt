/*
 * Handles the outcome of a purchase inquiry for one Play Billing purchase and its trade id. A
 * success passes the inquiry result to BillingManager.completePurchase on the main thread, and a
 * reservation runs OnReserveCoroutine on an IO scope. The request and error callbacks both post a
 * failure log with the stored "user_info" id (default "0"), the trade id, the purchase's string
 * form and a message.
 */
package billing

import android.content.Context
import app.network.InquiryListener
import app.network.NetworkConfig
import com.android.billingclient.api.Purchase
import com.velrito.data.InquiryData
import com.velrito.data.InquiryVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InquiryCallback internal constructor(
    private val billingManager: BillingManager,
    private val purchase: Purchase,
    private val tradeId: String,
) : InquiryListener {
    override fun onSuccess(vo: InquiryVO) {
        // launch returns at once, so completePurchase runs later on the main thread, after this
        // callback has returned.
        CoroutineScope(Dispatchers.Main).launch {
            billingManager.completePurchase(purchase, tradeId, vo)
        }
    }

    override fun onRequest(vo: InquiryVO) {
        val params = mapOf(
            "userId" to BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getString("user_info", "0").toString(),
            "tradeId" to tradeId,
            "receiptData" to "$purchase",
            "message" to "inquiry onRquest: $vo"
        )
        // If getPurchaseApiService returns null, the safe call below skips the log and raises no
        // error.
        val apiService = NetworkConfig.getPurchaseApiService()
        CoroutineScope(Dispatchers.Main).launch {
            apiService?.postTransactionFailLog(params)
        }
    }

    // The database work of the reservation runs on a background scope.
    override fun onReserve(data: InquiryData) {
        // The scope is passed to OnReserveCoroutine so that its async database calls run on this
        // same IO scope.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            OnReserveCoroutine(scope, billingManager, purchase, tradeId, data).invoke()
        }
    }

    override fun onError(s: String) {
        val params = mapOf(
            "userId" to BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getString("user_info", "0").toString(),
            "tradeId" to tradeId,
            "receiptData" to "$purchase",
            "message" to "inquiry errCode: $s"
        )
        val apiService = NetworkConfig.getPurchaseApiService()
        CoroutineScope(Dispatchers.Main).launch {
            apiService?.postTransactionFailLog(params)
        }
    }
}
