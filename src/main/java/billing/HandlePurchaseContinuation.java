/*
 * Holds the locals and progress of BillingManager's suspend function handlePurchase between
 * suspensions. When resumed, invokeSuspend stores the result, marks label and calls back into
 * BillingManager.callHandlePurchase with this object. The function then continues from the
 * suspension point recorded here rather than from its arguments.
 */
package billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: BillingManager.kt */
@DebugMetadata(c = "com.velrito.BillingManager", f = "BillingManager.kt", l = 289, m = "handlePurchase")
public final class HandlePurchaseContinuation extends ContinuationImpl {
    // Values kept across suspension points of handlePurchase
    public BillingManager savedManager;
    public String savedFirst;
    public String savedSecond;
    public Object result;
    /**
     * Records which suspension point was reached; callHandlePurchase reads it to decide where to
     * continue.
     */
    public int label;
    public final BillingManager manager;

    public HandlePurchaseContinuation(BillingManager billingManager, Continuation<? super HandlePurchaseContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumption through this continuation
        this.label |= Integer.MIN_VALUE;
        // The null arguments stand in for inputs that the resumed function restores from the saved
        // fields of this object.
        return BillingManager.callHandlePurchase(this.manager, null, null, null, this);
    }
}
