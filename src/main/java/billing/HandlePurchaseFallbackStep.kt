/*
 * Saves a consumed purchase token through the manager on the IO dispatcher and, only if that
 * returns true, tells the app's main activity that this user's purchase completed.
 */
package billing

import com.velrito.AppController
import com.velrito.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HandlePurchaseFallbackStep(
    private val userId: String,
    private val purchaseToken: String,
    private val manager: BillingManager
) {
    suspend fun run() {
        val saveData = CoroutineScope(Dispatchers.IO).async {
            manager.updateConsumePurchase(purchaseToken)
        }
        // Awaiting here keeps run suspended until the save ends, so the activity is notified only
        // after the result is known.
        var bool:Boolean = saveData.await()
        if(bool){
            val activity: MainActivity = AppController.instance.mainActivity
            activity.onPurchaseCompleted(userId,purchaseToken)
        }
    }
}
