// Stand-in for Google Play Billing: a consume call's result.
package com.android.billingclient.api;

public final class ConsumeResult {
    private final BillingResult billingResult;

    public ConsumeResult(BillingResult billingResult, String purchaseToken) {
        this.billingResult = billingResult;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }
}
