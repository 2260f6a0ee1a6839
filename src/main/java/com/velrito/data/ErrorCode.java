/*
 * Immutable holder for one nullable string under the JSON key "code", converted by
 * ErrorCodeJsonAdapter. Equality and hashing depend only on that string, and null hashes to 0.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ErrorCode {

    public final String code;

    public ErrorCode(String code) {
        this.code = code;
    }

    public final String toString() {
        return new StringBuilder("ErrorCode(code=").append(this.code).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.code, ((ErrorCode) obj).code);
    }

    public final int hashCode() {
        String code = this.code;
        return code == null ? 0 : code.hashCode();
    }
}
