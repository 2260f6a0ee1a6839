/*
 * Wraps a single nullable code string with value equality, hashing and a text form;
 * VersionErrorJsonAdapter reads and writes it.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class VersionError {
    public final  String code;

    public VersionError(String code) {
        this.code = code;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("VersionError(code=");
        return sb.append(this.code).append(')').toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, ((VersionError) other).code)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is the code's own hash, or 0 when code is null; code = "a" gives 97.
     */
    public int hashCode() {
        String str = this.code;
        return str == null ? 0 : str.hashCode();
    }
}
