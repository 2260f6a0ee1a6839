/*
 * Stores a reserved inquiry and takes one of two paths, depending on whether BillingManager's
 * database already holds data. If it does, the purchase is added to history. If not, the inquiry
 * is saved under the stored user id, but only when its trade id matches the trade id the purchase
 * was started with. In both paths reportPurchase runs only after the save returns true. On the
 * first-save path, a thrown save or a mismatched trade id posts a failure log instead.
 */
package billing

import android.content.Context
import app.network.NetworkConfig
import com.android.billingclient.api.Purchase
import com.velrito.data.InquiryData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class OnReserveCoroutine(
    private val scope: CoroutineScope,
    private val billingManager: BillingManager,
    private val purchase: Purchase,
    private val tradeId: String,
    private val data: InquiryData,
) {
    /**
     * Set from preferences only on the path where the database has no data; on the other path it
     * stays empty.
     */
    var userId: String

    init {
        userId = ""
    }

    suspend operator fun invoke() {
        // async followed at once by await suspends here until the check finishes; await rethrows
        // any exception from the check, and it is not caught because this step is outside the try.
        val dbHasData: Deferred<Boolean> = scope.async {
            billingManager.databaseHasData()
        }

        if (!dbHasData.await()) {
            userId = BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getString("user_info", "0").toString()

            // Example: the inquiry was started for trade "A" but data.tradeId is "B"; nothing is
            // saved, and the log sends "B" as tradeId with "A" in the message.
            if (tradeId == data.tradeId) {
                try {
                    val dbSaved: Deferred<Boolean> = scope.async {
                        billingManager.saveInquiry(userId, data, purchase)
                    }

                    if (dbSaved.await()) {
                        billingManager.reportPurchase(purchase)
                    }
                } catch (e: Exception) {
                    val params = mapOf(
                        "userId" to userId,
                        "tradeId" to tradeId,
                        "receiptData" to "$purchase",
                        "message" to "inquiry fail"
                    )
                    val apiService = NetworkConfig.getPurchaseApiService()
                    CoroutineScope(Dispatchers.Main).launch {
                        apiService?.postTransactionFailLog(params)
                    }
                }
            } else {
                val params = mapOf(
                    "userId" to userId,
                    "tradeId" to data.tradeId.toString(),
                    "receiptData" to "$purchase",
                    "message" to "inquiry: tradeId Inconsistency = $tradeId"
                )
                val apiService = NetworkConfig.getPurchaseApiService()
                CoroutineScope(Dispatchers.Main).launch {
                    apiService?.postTransactionFailLog(params)
                }
            }
        } else {
            val dbSaved: Deferred<Boolean> = scope.async {
                billingManager.addPurchaseHistory(purchase)
            }

            if (dbSaved.await()) {
                billingManager.reportPurchase(purchase)
            }
        }
    }
}
