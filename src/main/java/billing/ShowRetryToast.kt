/*
 * Shows a short toast asking the user to retry the purchase, using localized text when it is
 * loaded and an English fallback otherwise.
 */
package billing

import android.widget.Toast
import com.velrito.AppController

class ShowRetryToast {
    operator fun invoke() {
        val text = AppController.instance.localizedText.value
        val errMsgText = text?.errorMsg?.errPurchaseRetry

        val sMessage = errMsgText
            ?: "please, try again later"

        Toast.makeText(BillingManager.context, sMessage, Toast.LENGTH_SHORT).show()
    }
}
