/*
 * Turns the Billing Library's callback-based consume call into a suspend function: run gets the
 * client from the manager, starts consumeAsync with the given params, and suspends until the
 * listener completes a deferred with the response and purchase token.
 */
package billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ConsumeResult
import kotlinx.coroutines.CompletableDeferred

class ConsumeResultStep(
    private val manager: BillingManager,
    private val purchase: ConsumeParams
) {
    suspend fun run(): ConsumeResult {
        val billingClient = manager.getBillingClient()
        val deferred = CompletableDeferred<ConsumeResult>()

        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            deferred.complete(ConsumeResult(billingResult, purchaseToken))
        }

        // consumeAsync reports a disconnected client or a timeout through the listener
        billingClient.consumeAsync(purchase, listener)
        // await has no timeout of its own; run resumes only once the listener above has fired.
        return deferred.await()
    }
}
