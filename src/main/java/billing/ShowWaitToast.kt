/*
 * Shows a short toast asking the user to wait while a purchase is pending, using localized text
 * when it is loaded and an English fallback otherwise.
 */
package billing

import android.widget.Toast
import com.velrito.AppController

class ShowWaitToast {
    operator fun invoke() {
        val text = AppController.instance.localizedText.value
        val errMsgText = text?.errorMsg?.errPurchasePending

        val sMessage = errMsgText
            ?: "Please wait a moment... "

        Toast.makeText(BillingManager.context, sMessage, Toast.LENGTH_SHORT).show()
    }
}
