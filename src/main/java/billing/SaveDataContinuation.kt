/*
 * Adds the purchase to BillingManager's purchase history and returns whether that call reported
 * success.
 */
package billing

import com.android.billingclient.api.Purchase

class SaveDataContinuation(
    private val billingManager: BillingManager,
    private val purchase: Purchase
) {
    suspend operator fun invoke(): Boolean {
        return billingManager.addPurchaseHistory(purchase)
    }
}
