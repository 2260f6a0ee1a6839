/*
 * Holds one transaction's details as 18 final, nullable fields, with value equality, hashing and a
 * readable string. toString, equals and hashCode walk the fields in the constructor's parameter
 * order, not the order the fields are declared in. TransactionDataJsonAdapter uses that same order
 * for its key list and its positional constructor call. The JsonClass annotation with
 * generateAdapter set asks Moshi for a dedicated adapter instead of reflection.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class TransactionData {
    /**
     * The declaration order differs from the constructor's, and only the constructor order matters
     * to the other methods and the adapter. Reordering fields here is harmless. Reordering
     * constructor parameters would break the positional call in the adapter.
     */
    public final String tradeId;
    public final String tradeSeq;
    public final Float amount;
    public final Long bonusCoinExpiredAt;
    public final Long chargeBonusCoin;
    public final Long chargeCoin;
    public final Long chargeMileage;
    public final Long coinExpiredAt;
    public final String currency;
    public final Long mileageExpiredAt;
    public final String paymentMenu;
    public final String paymentProviderName;
    public final String returnCode;
    public final String message;
    public final String serviceId;
    public final String transactionId;
    public final Long userId;
    public final String redirectUrl;

    /**
     * Every argument may be null. Nothing is checked or converted, and each value is stored as
     * given.
     */
    public TransactionData(Long userId, String redirectUrl, Float amount,
                           String currency, String tradeId, String tradeSeq,
                           String paymentProviderName, String transactionId,
                           String paymentMenu, Long chargeCoin,
                           Long chargeBonusCoin, Long chargeMileage,
                           Long coinExpiredAt, Long bonusCoinExpiredAt,
                           Long mileageExpiredAt, String serviceId,
                           String returnCode, String message) {
        this.userId = userId;
        this.redirectUrl = redirectUrl;
        this.amount = amount;
        this.currency = currency;
        this.tradeId = tradeId;
        this.tradeSeq = tradeSeq;
        this.paymentProviderName = paymentProviderName;
        this.transactionId = transactionId;
        this.paymentMenu = paymentMenu;
        this.chargeCoin = chargeCoin;
        this.chargeBonusCoin = chargeBonusCoin;
        this.chargeMileage = chargeMileage;
        this.coinExpiredAt = coinExpiredAt;
        this.bonusCoinExpiredAt = bonusCoinExpiredAt;
        this.mileageExpiredAt = mileageExpiredAt;
        this.serviceId = serviceId;
        this.returnCode = returnCode;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in constructor order. StringBuilder.append prints a
        // null field as "null", and amount prints in Float's own string form.
        return new StringBuilder("TransactionData(userId=").append(this.userId).append(", redirectUrl=").append(this.redirectUrl).append(", amount=").append(this.amount).append(", currency=").append(this.currency).append(", tradeId=").append(this.tradeId).append(", tradeSeq=").append(this.tradeSeq).append(", paymentProviderName=").append(this.paymentProviderName).append(", transactionId=").append(this.transactionId).append(", paymentMenu=").append(this.paymentMenu).append(", chargeCoin=").append(this.chargeCoin).append(", chargeBonusCoin=").append(this.chargeBonusCoin).append(", chargeMileage=").append(this.chargeMileage).append(", coinExpiredAt=").append(this.coinExpiredAt).append(", bonusCoinExpiredAt=").append(this.bonusCoinExpiredAt).append(", mileageExpiredAt=").append(this.mileageExpiredAt).append(", serviceId=").append(this.serviceId).append(", returnCode=").append(this.returnCode).append(", message=").append(this.message).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once. A null or non-TransactionData argument returns false,
        // because instanceof is false for null.
        if (this == other) {
            return true;
        } else if (!(other instanceof TransactionData)) {
            return false;
        } else {
            TransactionData data = (TransactionData) other;
            // Each field pair goes through i_2.a in constructor order, and the first false ends
            // the chain. The result for message is returned only when all 17 earlier pairs passed.
            if (!i_2.a(this.userId, data.userId)) {
                return false;
            } else if (!i_2.a(this.redirectUrl, data.redirectUrl)) {
                return false;
            } else if (!i_2.a(this.amount, data.amount)) {
                return false;
            } else if (!i_2.a(this.currency, data.currency)) {
                return false;
            } else if (!i_2.a(this.tradeId, data.tradeId)) {
                return false;
            } else if (!i_2.a(this.tradeSeq, data.tradeSeq)) {
                return false;
            } else if (!i_2.a(this.paymentProviderName, data.paymentProviderName)) {
                return false;
            } else if (!i_2.a(this.transactionId, data.transactionId)) {
                return false;
            } else if (!i_2.a(this.paymentMenu, data.paymentMenu)) {
                return false;
            } else if (!i_2.a(this.chargeCoin, data.chargeCoin)) {
                return false;
            } else if (!i_2.a(this.chargeBonusCoin, data.chargeBonusCoin)) {
                return false;
            } else if (!i_2.a(this.chargeMileage, data.chargeMileage)) {
                return false;
            } else if (!i_2.a(this.coinExpiredAt, data.coinExpiredAt)) {
                return false;
            } else if (!i_2.a(this.bonusCoinExpiredAt, data.bonusCoinExpiredAt)) {
                return false;
            } else if (!i_2.a(this.mileageExpiredAt, data.mileageExpiredAt)) {
                return false;
            } else if (!i_2.a(this.serviceId, data.serviceId)) {
                return false;
            } else if (!i_2.a(this.returnCode, data.returnCode)) {
                return false;
            } else {
                return i_2.a(this.message, data.message);
            }
        }
    }

    @Override
    public final int hashCode() {
        // i stays 0 when message is null, so a null last field adds nothing to the sum.
        int i = 0;
        Long userId = this.userId;
        // Each step computes (running + fieldHash) * 31 in constructor order, counting a null
        // field as 0, and int overflow just wraps. If every field is null, each step stays 0 and
        // the hash is 0.
        int hashCode = (userId == null ? 0 : userId.hashCode()) * 31;
        String redirectUrl = this.redirectUrl;
        int hashCode2 = (hashCode + (redirectUrl == null ? 0 : redirectUrl.hashCode())) * 31;
        Float amount = this.amount;
        int hashCode3 = (hashCode2 + (amount == null ? 0 : amount.hashCode())) * 31;
        String currency = this.currency;
        int hashCode4 = (hashCode3 + (currency == null ? 0 : currency.hashCode())) * 31;
        String tradeId = this.tradeId;
        int hashCode5 = (hashCode4 + (tradeId == null ? 0 : tradeId.hashCode())) * 31;
        String tradeSeq = this.tradeSeq;
        int hashCode6 = (hashCode5 + (tradeSeq == null ? 0 : tradeSeq.hashCode())) * 31;
        String paymentProviderName = this.paymentProviderName;
        int hashCode7 = (hashCode6 + (paymentProviderName == null ? 0 : paymentProviderName.hashCode())) * 31;
        String transactionId = this.transactionId;
        int hashCode8 = (hashCode7 + (transactionId == null ? 0 : transactionId.hashCode())) * 31;
        String paymentMenu = this.paymentMenu;
        int hashCode9 = (hashCode8 + (paymentMenu == null ? 0 : paymentMenu.hashCode())) * 31;
        Long chargeCoin = this.chargeCoin;
        int hashCode10 = (hashCode9 + (chargeCoin == null ? 0 : chargeCoin.hashCode())) * 31;
        Long chargeBonusCoin = this.chargeBonusCoin;
        int hashCode11 = (hashCode10 + (chargeBonusCoin == null ? 0 : chargeBonusCoin.hashCode())) * 31;
        Long chargeMileage = this.chargeMileage;
        int hashCode12 = (hashCode11 + (chargeMileage == null ? 0 : chargeMileage.hashCode())) * 31;
        Long coinExpiredAt = this.coinExpiredAt;
        int hashCode13 = (hashCode12 + (coinExpiredAt == null ? 0 : coinExpiredAt.hashCode())) * 31;
        Long bonusCoinExpiredAt = this.bonusCoinExpiredAt;
        int hashCode14 = (hashCode13 + (bonusCoinExpiredAt == null ? 0 : bonusCoinExpiredAt.hashCode())) * 31;
        Long mileageExpiredAt = this.mileageExpiredAt;
        int hashCode15 = (hashCode14 + (mileageExpiredAt == null ? 0 : mileageExpiredAt.hashCode())) * 31;
        String serviceId = this.serviceId;
        int hashCode16 = (hashCode15 + (serviceId == null ? 0 : serviceId.hashCode())) * 31;
        String returnCode = this.returnCode;
        int hashCode17 = (hashCode16 + (returnCode == null ? 0 : returnCode.hashCode())) * 31;
        String message = this.message;

        if (message != null) {
            i = message.hashCode();
        }
        // message is added without a final * 31. With every other field null and message "a", the
        // result is 0 + 97 = 97.
        return hashCode17 + i;
    }
}
