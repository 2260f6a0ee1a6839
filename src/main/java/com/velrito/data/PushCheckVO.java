/*
 * Wraps a single nullable result string in a final field; it is compared, hashed and printed by
 * that string alone.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class PushCheckVO {
    public final String result;

    public PushCheckVO(String result) {
        this.result = result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PushCheckVO(result=").append(this.result).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushCheckVO)) {
            return false;
        }
        return i_2.a(this.result, ((PushCheckVO) obj).result);
    }

    @Override
    public final int hashCode() {
        String result = this.result;
        // Equal to the string's own hash, or 0 for null. A result of "ok" hashes to 111 * 31 + 107
        // = 3548.
        return result == null ? 0 : result.hashCode();
    }
}
