// Stand-in for Google Play Billing: a purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final List<String> products;
    private final String purchaseToken;
    private final String orderId;
    private final long purchaseTime;
    private final AccountIdentifiers accountIdentifiers;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Fields are set directly, where the real Purchase parses them from the store's JSON and its
     * signature.
     */
    Purchase(List<String> products, String purchaseToken, String orderId, long purchaseTime,
             AccountIdentifiers accountIdentifiers, int purchaseState, boolean acknowledged) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.accountIdentifiers = accountIdentifiers;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        // Lists the fields one by one, where the real toString prints the purchase's raw JSON.
        return "Purchase{orderId=" + orderId + ", products=" + products + ", purchaseTime=" + purchaseTime
                + ", purchaseToken=" + purchaseToken + ", obfuscatedAccountId="
                + (accountIdentifiers == null ? null : accountIdentifiers.getObfuscatedAccountId())
                + ", purchaseState=" + purchaseState + ", acknowledged=" + acknowledged + "}";
    }
}
