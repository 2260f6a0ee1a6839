/*
 * Holds a result string and a PaymentData in final fields, both of which may be null.
 * PaymentVOJsonAdapter reads and writes it, and equality, hashing and toString cover both fields.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class PaymentVO {
    public final String result;
    public final PaymentData data;

    /**
     * The parameter order is data then result, the reverse of the fields. The adapter calls it
     * that way, and because the two types differ, a swapped call will not compile.
     */
    public PaymentVO(PaymentData data, String result) {
        this.result = result;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentVO)) {
            return false;
        }
        PaymentVO paymentVO = (PaymentVO) obj;
        return i_2.a(this.result, paymentVO.result) && i_2.a(this.data, paymentVO.data);
    }

    @Override
    public final int hashCode() {
        String result = this.result;
        int hashCode = (result == null ? 0 : result.hashCode()) * 31;
        PaymentData data = this.data;
        return hashCode + (data != null ? data.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PaymentVO(result=" + this.result + ", data=" + this.data + ")";
    }
}
