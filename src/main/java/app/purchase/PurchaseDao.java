package app.purchase;

import java.util.List;

import billing.UpdatePurchaseContinuation;
import model.PurchaseHistory;

// Access to the PurchaseHistory table
public interface PurchaseDao {
    /**
     * Status codes as the implementation's SQL uses them: getUnprocessed reads 0, getPending 1,
     * getConsumed 2 and getFailed 3.
     */
    Object getPending(ConsumePurchaseContinuation continuation);

    Object getUnprocessed(UpdatePurchaseContinuation continuation);

    Object getConsumed(ra.c_2 continuation);

    Object getByUserId(int userId, pa.d<? super List<PurchaseHistory>> continuation);

    Object getFailed(ClearFailedContinuation continuation);

    /**
     * Sets status to 1 and overwrites time, token and order_id on the row with this transactionId.
     */
    Object markPending(long time, String token, String orderId, String transactionId, UpdatePurchaseContinuation continuation);

    Object markConsumed(String transactionId, ConsumePurchaseContinuation continuation);

    Object markFailed(String transactionId, FailedPurchaseContinuation continuation);

    Object deleteById(String transactionId, ClearFailedContinuation continuation);

    Object insert(PurchaseHistory purchaseHistory, ra.c_2 continuation);
}
