/*
 * Wraps a result string together with a nullable TransactionData and a nullable
 * TransactionErrorVO. Equality, hashing and the string form all delegate to those parts. The
 * JsonClass annotation asks Moshi for a dedicated adapter for this class.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class TransactionVO {
    public final String result;
    public final TransactionData data;
    public final TransactionErrorVO error;

    public TransactionVO(String result, TransactionData data, TransactionErrorVO error) {
        this.result = result;
        this.data = data;
        this.error = error;
    }

    @Override
    public final String toString() {
        // The nested parts print through their own toString, and string concatenation prints a
        // null part as "null".
        return "TransactionVO(result=" + this.result + ", data=" + this.data + ", error=" + this.error + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransactionVO)) {
            return false;
        }
        TransactionVO transactionDisplayVO = (TransactionVO) other;
        // The comparison short-circuits: result first, then data, then error, each through i_2.a,
        // and any false ends it with false.
        return i_2.a(this.result, transactionDisplayVO.result) ? i_2.a(this.data, transactionDisplayVO.data) ? i_2.a(this.error, transactionDisplayVO.error) : false : false;
    }

    @Override
    public final int hashCode() {
        String result = this.result;
        int i = 0;
        // Nulls count as 0, so an instance whose three parts are all null hashes to 0. data and
        // error contribute their own hashCode, which folds in each of their fields.
        int hashCode = (result == null ? 0 : result.hashCode()) * 31;
        TransactionData transactionData = this.data;
        int hashCode2 = (hashCode + (transactionData == null ? 0 : transactionData.hashCode())) * 31;
        TransactionErrorVO transactionErrorVO = this.error;
        if (transactionErrorVO != null) {
            i = transactionErrorVO.hashCode();
        }
        return hashCode2 + i;
    }
}
