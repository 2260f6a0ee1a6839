/*
 * Listener that discards errors; WebBridge passes it to push-key registration.
 */
package billing;

import app.network.PurchaseListener;

public final class PurchaseCallback implements PurchaseListener {
    @Override
    public final void onError(String errorMessage) {
    }
}
