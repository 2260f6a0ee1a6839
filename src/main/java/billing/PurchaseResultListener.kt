/*
 * Handles the outcome of a server-side transaction for one Billing Library purchase.
 * onTransactionFirst is the failure path. When the purchase carries an account identifier, it
 * reads the stored user's purchase rows and posts a fail log for each row whose decoded
 * transaction id matches; if that lookup throws, it logs an analytics event instead.
 * onTransactionResult first syncs the product's transaction through the manager. Only after that
 * succeeds does it process the purchase token with a redirect URL built by historyUrl.
 */
package billing

import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.velrito.AppController
import com.velrito.MainActivity
import com.velrito.data.TransactionVO
import app.network.NetworkConfig
import app.purchase.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.network.TransactionListener
import util.decode

class PurchaseResultListener(
    private val manager: BillingManager,
    private val purchase: Purchase,
    private val productId: String
) : TransactionListener {

    override fun onTransactionFirst(transactionString: String?, returnCode: String) {
        //구매AOS 실패트래킹
        val a1=purchase.accountIdentifiers?.obfuscatedAccountId
        val purchaseDao=AppDatabase.getInstance(BillingManager.context).let { AppDatabase.getDao() }
        val sharedPreferences = BillingManager.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val s1=sharedPreferences.getString("user_info", "0").toString()
        com.velrito.SplashActivity.getSignatureHash(BillingManager.context)
        // With no account identifier there is nothing to match rows against, so neither a fail log
        // nor an analytics event is sent.
        if(a1 != null) {

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // s1.toInt() throws on a non-numeric user_info value, which lands in the catch
                    // below. A missing value falls back to "0" and queries user 0.
                    val list = purchaseDao.getByUserId(s1.toInt())
                    for (i in list) {
                        val e1 = i.userId.toString()
                        val f1 = decode(i.transactionId)

                        // Every matching row posts its own log, so two matches send two logs and
                        // no match sends nothing.
                        if (f1 == a1) {
                            val m: MutableMap<String, String> = mutableMapOf()
                            m["userId"] = e1
                            m["tradeId"] = f1

                            val receiptData = purchase.toString()
                            m["receiptData"] = receiptData
                            // A null transactionString with return code E01 gives "transaction
                            // errCode : null,E01".
                            m["message"] = "transaction errCode : " + transactionString + "," + returnCode

                            val purchaseApiService = NetworkConfig.getPurchaseApiService()
                            // Each post is launched in a new scope, so the loop moves on without
                            // waiting for it.
                            CoroutineScope(Dispatchers.Main).launch {
                                purchaseApiService.postTransactionFailLog(m)
                            }
                        }
                    }
                }catch(e: Exception) {
                    CoroutineScope(Dispatchers.Main).launch {

                        // With s1 "42" and a1 "abc", tId is "42,abc" and errorCode starts "42,
                        // transaction errCode : ".
                        val m1 = StringBuilder().append(s1).append(",").append(a1).toString()
                        val d = StringBuilder(s1).append(", transaction errCode : ").append(transactionString).append(",")
                            .append(returnCode).toString()

                        val activity: MainActivity = AppController.instance.mainActivity

                        val bundle = Bundle()
                        bundle.putString("userId", s1)
                        bundle.putString("tId", m1)
                        bundle.putString("errorCode", d)
                        activity.mAnalytics.logEvent(bundle, "android_purchase_error")

                    }
                }

            }
        }
        //구매AOS 실패트래킹끝
    }

    override fun onTransactionResult(transactionVO: TransactionVO) {
        AppController.instance.mainActivity
        val historyUrl = historyUrl(transactionVO)
        CoroutineScope(Dispatchers.IO).launch {

            // The update is awaited before the token is processed, so processing never starts
            // unless it returns true.
            val saveData = CoroutineScope(Dispatchers.IO).async {
                manager.updateTransactionPurchase(productId)
            }
            val sync = saveData.await() //ex) 만약에 true면 다음으로..(소비까지 진행, false면 여기서 종료)
            if(!sync) return@launch

            var bool = false

            val ret = CoroutineScope(Dispatchers.IO).async {
                manager.processPurchaseToken(purchase.purchaseToken, productId, historyUrl)
            }
            bool = ret.await()

            if (bool) {
                return@launch
            } else {
                // A false result is retried once after a second. The retry's result is not
                // checked.
                kotlinx.coroutines.delay(1000)
                manager.processPurchaseToken(purchase.purchaseToken, productId, historyUrl)
                return@launch
            }
        }
    }
}

/**
 * Each part is joined as plain text, and a null data object turns every data field into the text
 * null. For example, the URL starts "null?result=" followed by the result.
 */
fun historyUrl(transactionVO: TransactionVO): String =
    transactionVO.data?.redirectUrl+ "?result=" + transactionVO.result+ "&paymentMenu=" + (transactionVO.data?.paymentMenu)+ "&transactionId=" + transactionVO.data?.transactionId+ "&chargeCoin=" + transactionVO.data?.chargeCoin+ "&chargeBonusCoin=" + transactionVO.data?.chargeBonusCoin+ "&amount=" + transactionVO.data?.amount+ "&currency=" + transactionVO.data?.currency
