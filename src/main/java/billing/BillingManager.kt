/*
 * Tracks in-app purchases from the billing client through server verification, consumption and a
 * local Room table of purchase rows. The client is built lazily with this object as its listener,
 * so onPurchasesUpdated receives each purchase result. Successful purchases are matched to stored
 * rows by decoded trade id, reported to the payment API and, once the server accepts them,
 * consumed through processPurchaseToken. The row-status helpers form a fallback chain in which an
 * empty list for one status hands the id to the method for the next status. confirmPurchase
 * replays unacknowledged purchases or, when there are none, rechecks stored consumed rows with the
 * server. getInstance must run first, because it sets the shared context that every database and
 * preferences call reads.
 */
package billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import app.network.NetworkConfig
import app.network.purchaseInquiryCoroutine
import com.velrito.data.InquiryData
import com.velrito.data.InquiryVO
import com.velrito.data.PaymentData
import app.purchase.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PurchaseHistory
import network.ApiCallback
import network.ApiClient
import util.decode
import util.encode
import util.initialize

/**
 * The one shared instance comes from getInstance, which also sets the context that every method
 * here reads.
 */
class BillingManager : PurchasesUpdatedListener {
    /**
     * Stays null until the first getBillingClient call and is reused after that.
     */
    private var billingClient: BillingClient? = null

    fun getBillingClient(): BillingClient {
        if (billingClient == null) {
            // The client is built with this manager as its listener, so every purchase result it
            // delivers reaches onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
        return billingClient!!
    }

    // 消耗购买，并根据结果更新本地记录
    suspend fun processPurchaseToken(purchaseToken: String?, tradeId: String?, message: String?): Boolean {
        // A null token throws IllegalArgumentException here, before the try, so the caller gets
        // the exception instead of false.
        requireNotNull(purchaseToken) { "Purchase token must be set" }
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The consume call is switched to the main dispatcher and suspends until the billing
        // result comes back.
        val consumeResult = withContext(Dispatchers.Main) {
            getBillingClient().consumePurchase(consumeParams)
        }
        // The return value reflects only the consume response code. The follow-up work is launched
        // in separate scopes and may still be running when true is returned.
        return try {
            when (consumeResult.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // message and tradeId pass through toString, so a null argument arrives as
                        // the text "null".
                        HandlePurchaseStep(message.toString(), tradeId.toString(), this@BillingManager).run()
                    }
                    true
                }
                // ITEM_NOT_OWNED is handled like a finished consume, so only the local pending row
                // for tradeId is moved to consumed.
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        completePurchase(tradeId)
                    }
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    // 报告购买 上报购买成功的数据
    fun reportPurchase(purchase: Purchase) {
        // The account id serves as the trade id that is sent to the server and later passed to
        // consumption.
        val purchaseId = purchase.accountIdentifiers!!.obfuscatedAccountId.toString()
        val receiptData = purchase.purchaseToken
        // Consuming happens only after the server accepts the token; a server failure posts
        // fail-logs.
        val purchaseErrorLogger = object : ApiCallback {
            override fun onSuccess(message: String) {
                CoroutineScope(Dispatchers.IO).launch {
                    processPurchaseToken(purchase.purchaseToken, purchaseId, message)
                }
            }

            override fun onFailure(code: String, message: String) {
                PurchaseResultListener(this@BillingManager, purchase, purchaseId).onTransactionFirst(code, message)
            }
        }
        // An empty account id goes straight to the failure callback with dataError, and no request
        // is made.
        if (purchaseId.isEmpty()) {
            purchaseErrorLogger.onFailure("dataError", "")
            return
        }
        val paymentApi = ApiClient.paymentApi
        // LinkedHashMap keeps tradeId ahead of token in the request parameters.
        val params = LinkedHashMap<String, String>()
        params[LOG_PARAMS_TRADE_ID] = purchaseId
        params["token"] = receiptData
        CoroutineScope(Dispatchers.Main).launch {
            paymentApi.verifyPurchase(params, purchaseErrorLogger)
        }
    }

    suspend fun addPurchaseHistory(purchase: Purchase): Boolean {
        // A purchase without account identifiers stops here with false, so onPurchasesUpdated
        // never reports it.
        val custId = purchase.accountIdentifiers?.obfuscatedAccountId ?: return false

        // Init Room
        AppDatabase.getInstance(context)

        // Get Dao
        val dao = AppDatabase.getDao()
        initialize(context)
        try {
            // Get data which needs to be processed
            val dataList = dao.getUnprocessed()
            // With no unprocessed rows the fallback chain starts: failed rows, then consumed rows,
            // then pending rows are tried in turn for this id. For example, with no unprocessed
            // and no failed rows but a consumed row whose decoded id equals custId, the call
            // reaches updateConsumePurchase, which marks that row failed and returns true.
            if (dataList.isEmpty()) {
                return updateTransactionPurchase(custId)
            }

            for (unProcessedPurchase in dataList) {
                // Stored trade ids are encoded, so each one is decoded before the comparison. Rows
                // belonging to other purchases are left untouched.
                if (decode(unProcessedPurchase.transactionId) != custId) {
                    continue
                }
                // Mark pending
                val purchaseTime = purchase.purchaseTime
                // The token is stored encoded, which is why confirmPurchase decodes it before
                // rechecking.
                val purchaseToken = encode(purchase.purchaseToken)
                val orderId2 = purchase.orderId
                dao.markPending(purchaseTime, purchaseToken, orderId2, unProcessedPurchase.transactionId)
            }
            // Returns true whenever the list was non-empty, even if no row matched. Any DAO or
            // decode exception returns false instead.
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // 0 is the OK response code, and only in that case is each purchase saved and then
        // reported.
        if (null != purchases && 0 == billingResult.responseCode) {
            // 成功获取订单内容
            for (purchase in purchases) {
                //保存购买历史记录到room数据库中
                val scope = CoroutineScope(Dispatchers.IO)
                // Each purchase gets its own IO coroutine, and reportPurchase runs only after
                // addPurchaseHistory has returned true.
                scope.launch {
                    if (addPurchaseHistory(purchase)) {
                        reportPurchase(purchase)
                    }
                }
            }
        } else if (null != purchases) {
            // 购买失败但获取到订单数据
            for (purchase in purchases) {
                // With a non-OK result, purchases that carry an account id mark their matching
                // unprocessed rows as failed and post the fail-logs. Purchases without one go to
                // the server error log.
                val custId = purchase.accountIdentifiers?.obfuscatedAccountId
                // Init Room
                AppDatabase.getInstance(context)

                // Get Dao
                val dao = AppDatabase.getDao()
                initialize(context)
                // Inside the coroutine, rows matching the account id are marked failed before
                // PurchaseLookupContinuation is invoked, so it sees them in the failed state.
                if (custId != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Change the status to failure
                        for (record in dao.getUnprocessed()) {
                            if (decode(record.transactionId) == custId) {
                                dao.markFailed(record.transactionId)
                            }
                        }
                        PurchaseLookupContinuation(dao, custId, purchase, billingResult)()
                    }
                    continue
                }
                val logParams = LinkedHashMap<String, String>()

                // Get userId
                val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                // The stored user id falls back to "0" when nothing is saved. No trade id is known
                // on this path, so that field is sent empty.
                logParams[LOG_PARAMS_USER_ID] = sharedPreferences.getString("user_info", "0").toString()
                logParams[LOG_PARAMS_TRADE_ID] = ""
                logParams[LOG_PARAMS_RECEIPT_DATA] = purchase.toString()
                // The message joins the fixed prefix with the billing client's debug message.
                logParams[LOG_PARAMS_MESSAGE] = LOG_PARAMS_BILLING_RESULT_CODE + billingResult.debugMessage
                val paymentApi = ApiClient.paymentApi
                CoroutineScope(Dispatchers.Main).launch {
                    paymentApi.sendErrorLog(logParams)
                }
            }
        } else {
            // 获取订单信息失败
            CoroutineScope(Dispatchers.Main).launch {
                Log.w(TAG, billingResult.debugMessage)
            }
            // A user cancel writes only the debug message; every other code also reports the
            // purchase error.
            if (BillingClient.BillingResponseCode.USER_CANCELED != billingResult.responseCode) {
                CoroutineScope(Dispatchers.Main).launch {
                    PurchaseErrorLogger(billingResult)()
                }
            }
        }
    }

    // 可消耗商品消耗完成
    suspend fun completePurchase(tradeId: String?): Boolean {
        // This is the last link of the fallback chain. It returns false when there are no pending
        // rows; otherwise it marks matching pending rows consumed and returns true, even when none
        // matched.
        AppDatabase.getInstance(context)
        // Init Dao
        val dao = AppDatabase.getDao()
        initialize(context)
        try {
            // Init data which needs to be processed
            val consumeDataList = dao.getPending()
            if (consumeDataList.isEmpty()) {
                return false
            }

            for (consumePurchase in consumeDataList) {
                if (decode(consumePurchase.transactionId) != tradeId) {
                    continue
                }

                // Change db data status to complete
                dao.markConsumed(consumePurchase.transactionId)
            }

            return true
        } catch (e: Exception) {
            // 针对DB异常进行单独处理
            return false
        }
    }

    /**
     * 查询未确认的购买并重新上报；没有购买时，重新检查本地未完成的订单
     */
    suspend fun confirmPurchase(): Boolean {
        val purchasesResult = getBillingClient().queryPurchasesAsync(BillingClient.SkuType.INAPP)
        initialize(context)
        if (!getBillingClient().isReady) {
            return false
        }
        // A non-empty list is processed even when its response code is not OK; in that case the
        // code only writes a warning.
        if (!purchasesResult.purchasesList.isNullOrEmpty()) {
            if (purchasesResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                CoroutineScope(Dispatchers.Main).launch {
                    Log.w(TAG, purchasesResult.billingResult.debugMessage)
                }
            }
            for (good in purchasesResult.purchasesList) {
                // Unacknowledged purchased items are checked with the server and consumed on
                // success. Pending items show the wait toast, and acknowledged ones are skipped.
                if (!good.isAcknowledged && Purchase.PurchaseState.PURCHASED == good.purchaseState) {
                    // The account id becomes the order id used for the server inquiry.
                    val orderId = good.accountIdentifiers!!.obfuscatedAccountId.toString()
                    val callback = object : ApiCallback {
                        override fun onSuccess(message: String) {
                            CoroutineScope(Dispatchers.IO).launch {
                                processPurchaseToken(good.purchaseToken, orderId, message)
                            }
                        }

                        override fun onFailure(code: String, message: String) {
                            Log.w(TAG, "$code: $message")
                        }
                    }
                    val paymentApi = ApiClient.paymentApi
                    CoroutineScope(Dispatchers.Main).launch {
                        // The inquiry result is handed to InquiryCallback together with this
                        // manager, the purchase and the id.
                        purchaseInquiryCoroutine(NetworkConfig.purchaseApiService, orderId, InquiryCallback(this@BillingManager, good, orderId))
                    }
                    continue
                }
                if (!good.isAcknowledged && Purchase.PurchaseState.PENDING == good.purchaseState) {
                    CoroutineScope(Dispatchers.Main).launch {
                        ShowWaitToast()()
                    }
                }
            }
            // Returns true whenever any purchases were listed, whatever happened to each one.
            return true
        }
        // Get unfinished purchase orders from the database and check them again
        AppDatabase.getInstance(context)
        val purchaseDao = AppDatabase.getDao()
        // Only rows in the consumed state are rechecked with the server.
        val consumedList = purchaseDao.getConsumed()
        if (consumedList.isNullOrEmpty()) {
            return false
        }
        for (purchase in consumedList) {
            try {
                // A row whose id or token fails to decode is dropped by the empty catch, and the
                // loop moves on to the next row.
                val orderId = decode(purchase.transactionId)
                val purchaseToken = decode(purchase.token)
                val callback = object : ApiCallback {
                    override fun onSuccess(message: String) {
                        CoroutineScope(Dispatchers.IO).launch {
                            processPurchaseToken(purchaseToken, orderId, message)
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        Log.w(TAG, "$code: $message")
                    }
                }
                val paymentApi = ApiClient.paymentApi
                CoroutineScope(Dispatchers.Main).launch {
                    // A successful check consumes the decoded token through processPurchaseToken.
                    paymentApi.checkPurchase(orderId, callback)
                }
            } catch (e: Exception) {
            }
        }
        return true
    }

    // 本地存在订单判断
    //判断本地DB是否存有数据
    suspend fun databaseHasData(userId: String? = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("user_info", "0")): Boolean {
        // The default userId is read from preferences when the method is called, and a missing
        // value becomes "0".
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        try {
            // parseInt throws for a null or non-numeric id, and the catch turns that into false.
            // With the default "0", the lookup asks for user 0.
            val purchaseHistories = dao.getByUserId(Integer.parseInt(userId))
            return !purchaseHistories.isEmpty()
        } catch (e: Exception) {
            return false
        }
    }


    //添加购买记录
    suspend fun savePurchaseHistory(userId: Int, productId: String?, purchaseTime: Long, purchaseToken: String?, orderId: String?, subscriptionId: String?): Boolean {
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        initialize(context)
        return try {
            // productId and purchaseToken are encoded before the insert, while orderId and
            // subscriptionId are stored as given.
            val history1 = PurchaseHistory(
                    encode(productId),
                    userId,
                    purchaseTime,
                    encode(purchaseToken),
                    orderId,
                    subscriptionId,
                    0
            )

            dao.insert(history1)
            true
        } catch (e: Exception) {
            false
        }
    }

    //根据支付数据添加购买记录
    suspend fun savePurchaseHistory(paymentData: PaymentData): Boolean {
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        initialize(context)
        try {
            // A missing userId, tradeId or productId returns false before any row is written.
            val userId = paymentData.userId ?: return false
            val tradeId = paymentData.tradeId ?: return false
            val productId = paymentData.productId ?: return false
            // Time is 0L and the token and order fields are blank, because payment data carries
            // none of them. The product id goes in the position where the other overload passes
            // subscriptionId.
            val history1 = PurchaseHistory(
                    encode(tradeId),
                    userId,
                    0L,
                    "",
                    "",
                    productId.toString(),
                    0
            )
            dao.insert(history1)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    //处理可消耗购订单购买
    suspend fun updateConsumePurchase(purchaseId: String?): Boolean {
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        initialize(context)
        try {
            //Get data which needs to be processed
            val unProcessedList = dao.getConsumed()
            if (unProcessedList.isEmpty()) {
                return completePurchase(purchaseId)
            }

            for (unProcessedPurchase in unProcessedList) {
                if (decode(unProcessedPurchase.transactionId) == purchaseId) {
                    dao.markFailed(unProcessedPurchase.transactionId)
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    suspend fun updateTransactionPurchase(purchaseId: String?): Boolean {
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        initialize(context)
        try {
            //Get data which needs to be processed
            val failedList = dao.getFailed()
            // Matching failed rows are marked transacted. An empty failed list passes the id on to
            // updateConsumePurchase.
            if (failedList.isEmpty()) {
                return updateConsumePurchase(purchaseId)
            }

            for (failedPurchase in failedList) {
                if (decode(failedPurchase.transactionId) == purchaseId) {
                    dao.markTransacted(failedPurchase.transactionId)
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /** The server completed the trade: the purchase only has to be consumed. */
    suspend fun completePurchase(purchase: Purchase, tradeId: String, vo: InquiryVO): Boolean =
        processPurchaseToken(purchase.purchaseToken, tradeId, vo.data?.redirectUrl)

    /** The server reserved the trade but this device has no row for it: save one from the inquiry. */
    suspend fun saveInquiry(userId: String, data: InquiryData, purchase: Purchase): Boolean {
        AppDatabase.getInstance(context)
        val dao = AppDatabase.getDao()
        initialize(context)
        return try {
            // toInt throws for non-numeric text, which the catch turns into false. Trade id and
            // token are encoded like the other inserts, and the product code fills the position
            // that subscriptionId takes in savePurchaseHistory.
            dao.insert(PurchaseHistory(encode(data.tradeId), userId.toInt(), purchase.purchaseTime,
                encode(purchase.purchaseToken), purchase.orderId, data.productCode, 1))
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val TAG = "BillingManager"
        //错误码日志添加参数名tradeId
        private const val LOG_PARAMS_TRADE_ID = "tradeId"
        //错误码日志添加参数名userId
        private const val LOG_PARAMS_USER_ID = "userId"
        //错误码日志添加参数名receiptData
        private const val LOG_PARAMS_RECEIPT_DATA = "receiptData"
        //错误码日志添加参数名message
        private const val LOG_PARAMS_MESSAGE = "message"
        //错误码日志message的前缀
        private const val LOG_PARAMS_BILLING_RESULT_CODE = "googleBillingErrCode = "

        /**
         * Holds the single manager created by getInstance.
         */
        private var instance: BillingManager? = null
        /**
         * Set only when the first instance is created, and contexts passed to later getInstance
         * calls are ignored. Reading it before any getInstance call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /** Entry of handlePurchase's compiled continuation: the consume step. */
        @JvmStatic
        suspend fun callHandlePurchase(manager: BillingManager, purchaseToken: String?, tradeId: String?, message: String?): Boolean =
            manager.processPurchaseToken(purchaseToken, tradeId, message)

        /** Entry of updatePurchase's compiled continuation: the history update. */
        @JvmStatic
        suspend fun callUpdatePurchase(manager: BillingManager, purchase: Purchase): Boolean =
            manager.addPurchaseHistory(purchase)

        /**
         * Double-checked locking: the first null check skips the lock once a manager exists, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        fun getInstance(mContext: Context): BillingManager {
            // 双重校验锁
            var manager = instance
            if (manager == null) {
                synchronized(this) {
                    manager = instance
                    if (manager == null) {
                        manager = BillingManager()
                        context = mContext
                        instance = manager
                    }
                }
            }
            return manager!!
        }
    }
}
