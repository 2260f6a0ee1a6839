package app.purchase

import model.PurchaseHistory

// Access to the PurchaseHistory table
interface PurchaseDao {
    /**
     * Status codes as the implementation's SQL uses them: getUnprocessed reads 0, getPending 1,
     * getConsumed 2 and getFailed 3.
     */
    suspend fun getPending(): List<PurchaseHistory>

    suspend fun getUnprocessed(): List<PurchaseHistory>

    suspend fun getConsumed(): List<PurchaseHistory>

    suspend fun getByUserId(userId: Int): List<PurchaseHistory>

    suspend fun getFailed(): List<PurchaseHistory>

    /**
     * Sets status to 1 and overwrites time, token and order_id on the row with this transactionId.
     */
    suspend fun markPending(time: Long, token: String?, orderId: String?, transactionId: String?)

    suspend fun markConsumed(transactionId: String?)

    suspend fun markFailed(transactionId: String?)

    /** Sets status 4 (transacted) on the row with this transactionId, after a failed row was reported. */
    suspend fun markTransacted(transactionId: String?)

    suspend fun deleteById(transactionId: String?)

    suspend fun insert(purchaseHistory: PurchaseHistory)
}
