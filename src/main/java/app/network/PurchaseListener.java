package app.network;

/**
 * Reports a failed push-key registration.
 */
public interface PurchaseListener {

    void onError(final String errorMessage);
}
