/*
 * Saves a purchase to history through SaveDataContinuation on the given scope and reports it
 * through BillingManager only once that save returns true.
 */
package billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PurchasesUpdatedContinuation(
    private val scope: CoroutineScope,
    private val billingManager: BillingManager,
    private val purchase: Purchase
) {
    suspend operator fun invoke() {
        val result = scope.async {
            SaveDataContinuation(billingManager, purchase).invoke()
        }

        if (result.await()) {
            billingManager.reportPurchase(purchase)
        }
    }
}
