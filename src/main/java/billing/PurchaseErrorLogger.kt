package billing

import android.os.Bundle
import app.billing.PurchaseUpdateResult
import com.velrito.AppController

class PurchaseErrorLogger(private val result: PurchaseUpdateResult) {
    operator fun invoke() {
        val p = AppController.getInstance().mainActivity
        val p_bundle = Bundle()
        // The response code is embedded in the errorCode text of the "android_purchase_error"
        // event sent through the main activity's logger.
        p_bundle.putString("errorCode", "PurchasesUpdated fail : ${result.responseCode}")
        p.eventLogger.logEvent(p_bundle, "android_purchase_error")
    }
}
