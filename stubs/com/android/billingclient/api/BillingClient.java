// Stand-in for Google Play Billing: the billing client; no store behind it, every flow ends unpaid unless a test says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without any check, unlike the real builder, which throws when no listener was set
         * or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // Hook for tests only: nothing in the app or its start can make a flow pay.
    public static final class Testing {
        private Testing() {
        }

        // true makes the next launched flow pay and leaves its purchase owned.
        public static void payNext(boolean pay) {
            synchronized (OWNED) {
                payNext = pay;
            }
        }

        public static List<BillingFlowParams> launchedFlows() {
            synchronized (OWNED) {
                return new ArrayList<>(FLOWS);
            }
        }

        public static void reset() {
            synchronized (OWNED) {
                payNext = false;
                FLOWS.clear();
                OWNED.clear();
            }
        }
    }

    // Owned (paid, not yet consumed) purchases by token, shared by every client as the store is.
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static final List<BillingFlowParams> FLOWS = new ArrayList<>();
    private static boolean payNext;

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; the real Play Billing builder uses it to reach the Play Store app.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on a later main-loop turn and never calls onBillingServiceDisconnected,
     * unlike the real client, which binds to the Play Store service and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        // Makes details for every requested id with no store lookup, where the real client returns
        // only products the store knows.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        post(() -> detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        synchronized (OWNED) {
            FLOWS.add(params);
            if (payNext) {
                payNext = false;
                List<String> products = new ArrayList<>();
                for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                    products.add(p.getProductDetails().getProductId());
                }
                purchase = new Purchase(products, UUID.randomUUID().toString(), "GPA." + UUID.randomUUID(),
                        System.currentTimeMillis(), new AccountIdentifiers(params.getObfuscatedAccountId()),
                        Purchase.PurchaseState.PURCHASED, false);
                OWNED.put(purchase.getPurchaseToken(), purchase);
            }
        }
        if (purchase == null) {
            post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "No payment made (billing stand-in)"), null));
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * skuType is ignored, so every owned purchase comes back whatever its type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases;
        synchronized (OWNED) {
            purchases = new ArrayList<>(OWNED.values());
        }
        post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.remove(token) != null;
        }
        BillingResult result = owned
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        post(() -> consumeListener.onConsumeResponse(result, token));
    }

    // Listeners are answered on the main thread, or directly where there is no main looper.
    private static void post(Runnable r) {
        Looper looper = Looper.getMainLooper();
        if (looper != null) {
            new Handler(looper).post(r);
        } else {
            r.run();
        }
    }
}
