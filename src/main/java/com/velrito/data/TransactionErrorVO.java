/*
 * Holds a nullable status number and error text, with equality over both fields, a hash built from
 * both and a string form. The JsonClass annotation asks Moshi for a dedicated adapter for this
 * class.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class TransactionErrorVO {
    public final Integer status;
    public final String error;

    public TransactionErrorVO(Integer status, String error) {
        this.status = status;
        this.error = error;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TransactionErrorVO(status=").append(this.status).append(", error=").append(this.error).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TransactionErrorVO)) {
            return false;
        }

        TransactionErrorVO tradeErrorVO = (TransactionErrorVO) other;
        // status is compared first through i_2.a. error is compared only when that returns true,
        // and its result becomes the answer.
        return i_2.a(this.status, tradeErrorVO.status) ? i_2.a(this.error, tradeErrorVO.error) : false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        Integer status = this.status;
        // For example, status 1 with a null error gives 1 * 31 + 0 = 31. A null status with error
        // "a" gives 0 + 97 = 97.
        int hashCode = (status == null ? 0 : status.hashCode()) * 31;
        String error = this.error;

        if (error != null) {
            i = error.hashCode();
        }

        return hashCode + i;
    }
}
