/*
 * Sends a Play Billing failure to the purchase API's failure log and uses locally stored purchase
 * history to choose what to send. It reads the user id from preferences and loads that user's
 * PurchaseHistory rows from PurchaseDao. It then posts one log for each row whose decoded
 * transaction id equals the trade id, or a single log if the user has no rows. Any exception
 * during the lookup falls back to one log built from the preference user id. Every message carries
 * the billing result's debug message.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingResult
import model.PurchaseHistory
import app.network.NetworkConfig
import app.purchase.PurchaseDao
import util.decode
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseLookupContinuation(
    private val purchaseDao: PurchaseDao,
    private val tradeId: String,
    private val purchase: Purchase,
    private val billingResult: BillingResult,
) {
    var userId: String

    init {
        userId = ""
    }

    suspend operator fun invoke() {
        try {
            userId = BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getString("user_info", "0").toString()

            // toInt throws NumberFormatException for a non-numeric stored id, and the catch below
            // turns that into a single log; with the default "0", the rows for user 0 are loaded.
            val purchases: List<PurchaseHistory> = purchaseDao.getByUserId(userId.toInt())
            if (purchases.isEmpty()) {
                val params = mapOf(
                    "userId" to userId,
                    "tradeId" to tradeId,
                    "receiptData" to "$purchase",
                    "message" to "googleBillingErrCode = ${billingResult.debugMessage}"
                )
                val apiService = NetworkConfig.getPurchaseApiService()
                CoroutineScope(Dispatchers.Main).launch {
                    apiService?.postTransactionFailLog(params)
                }
            } else {
                // Rows whose trade id does not match send nothing, so a non-empty history with no
                // match posts no log at all, while each of several matching rows posts its own
                // log.
                for (purchaseData in purchases) {
                    if (decode(purchaseData.transactionId) == tradeId) {
                        val params = mapOf(
                            "userId" to purchaseData.userId.toString(),
                            "tradeId" to decode(purchaseData.transactionId).toString(),
                            "receiptData" to "$purchase",
                            "message" to "googleBillingErrCode = ${billingResult.debugMessage}"
                        )
                        val apiService = NetworkConfig.getPurchaseApiService()
                        CoroutineScope(Dispatchers.Main).launch {
                            apiService?.postTransactionFailLog(params)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Reads the preference again rather than using userId, which is still empty if the
            // first read itself threw.
            val params = mapOf(
                "userId" to BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                    .getString("user_info", "0").toString(),
                "tradeId" to tradeId,
                "receiptData" to "$purchase",
                "message" to "googleBillingErrCode = ${billingResult.debugMessage}"
            )
            val apiService = NetworkConfig.getPurchaseApiService()
            CoroutineScope(Dispatchers.Main).launch {
                apiService?.postTransactionFailLog(params)
            }
        }
    }
}
