/*
 * Runs one purchase as a suspend lambda. It flattens the page's JSON into string parameters and
 * asks the purchase server for payment data. On success it starts a new coroutine on the stored
 * scope to save the history row, then switches to the main thread to connect the billing client.
 * Once connected, it queries the product whose id is the token the server returned, builds a flow
 * tagged with the trade id, and launches it from the activity. A server error shows a retry toast
 * on the main thread instead.
 */
package billing

import android.widget.Toast
import app.network.NetworkConfig
import app.network.PaymentListener
import app.network.purchasePaymentCoroutine
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.velrito.MainActivity
import com.velrito.data.PaymentData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A purchase the page asked for: the purchase server prepares the payment, the history row is
 * saved, then the store's billing flow runs for the product with the trade id as the account id.
 */
class GooglePurchase(
    private val scope: CoroutineScope,
    private val json: JSONObject,
    private val activity: MainActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val params = LinkedHashMap<String, String>()
        // Every value is sent as its toString, so numbers and nested objects become text; for
        // example, {"amount":1000} gives amount="1000".
        json.keys().forEach { params[it] = json.get(it).toString() }
        purchasePaymentCoroutine(NetworkConfig.purchaseApiService, params, json, object : PaymentListener {
            override fun onSuccess(data: PaymentData, token: String) {
                // The history save needs a coroutine, so it runs in a new one on the outer scope
                // rather than inside the listener callback.
                scope.launch {
                    val manager = BillingManager.getInstance(activity)
                    // The billing flow starts only when the row was saved. If savePurchaseHistory
                    // returns false, nothing further happens for this purchase.
                    if (manager.savePurchaseHistory(data)) {
                        // Connecting and launching the flow run on the main thread. The server's
                        // token is passed as the product id to look up in the store.
                        withContext(Dispatchers.Main) { launchBillingFlow(manager, data.tradeId.toString(), token) }
                    }
                }
            }

            override fun onError(message: String) {
                // ShowRetryToast() builds the toast action and the second () runs it at once, on
                // the main thread.
                scope.launch(Dispatchers.Main) { ShowRetryToast()() }
            }
        })
    }

    private fun launchBillingFlow(manager: BillingManager, tradeId: String, productCode: String) {
        val client = manager.getBillingClient()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any setup result other than OK shows the store's debug message and ends the
                // purchase here.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(activity, result.debugMessage, Toast.LENGTH_SHORT).show()
                    return
                }
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productCode)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                val query = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                client.queryProductDetailsAsync(query) { _, details ->
                    val flow = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(details.map {
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(it).build()
                        })
                        .setObfuscatedAccountId(tradeId)
                        .build()
                    // The activity hosts the store's purchase screen. The purchase outcome is
                    // delivered to the billing client's purchases listener, not to this callback.
                    client.launchBillingFlow(activity, flow)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }
}
