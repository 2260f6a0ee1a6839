/*
 * Asks the shared billing client from BillingManager to start connecting when WorkManager runs
 * this job, and reports success at once.
 */
package com.velrito.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import billing.BillingManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Connects the store's billing client in the background, so purchases can be checked. */
class ConnectBillingClientWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        BillingManager.getInstance(applicationContext).getBillingClient().startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
            }

            override fun onBillingServiceDisconnected() {
            }
        })
        // startConnection only begins setup, so success is returned before either callback runs,
        // and the setup outcome does not change it.
        return Result.success()
    }
}
