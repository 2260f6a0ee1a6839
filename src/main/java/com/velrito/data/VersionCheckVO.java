/*
 * Holds a result string, an optional VersionData and an optional VersionError, with value
 * equality, hashing and a text form built from those three fields. VersionCheckVOJsonAdapter
 * constructs and serializes it.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class VersionCheckVO {
    public final  String result;
    public final  VersionData data;
    public final  VersionError error;

    public VersionCheckVO(String result, VersionData data, VersionError error) {
        this.result = result;
        this.data = data;
        this.error = error;
    }

    /**
     * Uses null-safe equality and delegates to each field type's own equals, which compares
     * VersionData and VersionError field by field.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionCheckVO)) {
            return false;
        }
        VersionCheckVO versionCheckVO = (VersionCheckVO) other;
        if (!Intrinsics.areEqual(this.result, versionCheckVO.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, versionCheckVO.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, versionCheckVO.error)) {
            return false;
        }
        return true;
    }

    /**
     * Computes (31 * hash(result) + hash(data)) * 31 + hash(error), counting null as 0; result =
     * "a" with the other fields null gives 97 * 31 * 31 = 93217.
     */
    public int hashCode() {
        String str = this.result;
        int i = 0;
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + 0;
        VersionData versionData = this.data;
        int hashCode2 = (hashCode + (versionData == null ? 0 : versionData.hashCode())) * 31;
        VersionError versionError = this.error;
        if (versionError != null) {
            i = versionError.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("VersionCheckVO(result=");
        sb.append(this.result);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(')');
        return sb.toString();
    }
}
