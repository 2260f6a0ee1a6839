/*
 * Records a failed purchases-updated result as an "android_purchase_error" analytics event through
 * the main activity, with the billing response code under "errorCode".
 */
package billing

import android.os.Bundle
import com.android.billingclient.api.BillingResult
import com.velrito.AppController

class PurchaseErrorLogger(private val result: BillingResult) {
    operator fun invoke() {
        val p = AppController.instance.mainActivity
        val p_bundle = Bundle()
        p_bundle.putString("errorCode", "PurchasesUpdated fail : ${result.responseCode}")
        p.mAnalytics.logEvent(p_bundle, "android_purchase_error")
    }
}
