/*
 * Holds the suspended state of BillingManager's updatePurchase coroutine; when resumed, it stores
 * the outcome and re-enters that method through callUpdatePurchase.
 */
package billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: BillingManager.kt */
@DebugMetadata(c = "com.velrito.BillingManager", f = "BillingManager.kt", l = {695, 697, 702}, m = "updatePurchase")
public final class UpdatePurchaseContinuation extends ContinuationImpl {
    // Values kept across suspension points of updatePurchase
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public Object result;
    public int label;
    public final BillingManager manager;

    public UpdatePurchaseContinuation(BillingManager billingManager, Continuation<? super UpdatePurchaseContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored first so updatePurchase can read the value or exception it was resumed with.
        this.result = obj;
        // Sign bit marks a resumption through this continuation
        this.label |= Integer.MIN_VALUE;
        // Passes this same continuation back, so the method sees the saved fields and result.
        return BillingManager.callUpdatePurchase(this.manager, null, this);
    }
}
