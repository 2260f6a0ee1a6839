/*
 * Immutable pair of a nullable result string and a nullable InquiryData payload, marked for Moshi
 * code generation. equals compares result first, then data, relying on InquiryData's own equals.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class InquiryVO {

    public final InquiryData data;
    public final String result;

    public InquiryVO(String result, InquiryData data) {
        this.result = result;
        this.data = data;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InquiryVO)) {
            return false;
        }
        InquiryVO inquiryVO = (InquiryVO) obj;
        if (!Intrinsics.areEqual(this.result, inquiryVO.result)) {
            return false;
        }
        return Intrinsics.areEqual(this.data, inquiryVO.data);
    }

    /**
     * Computes result's hash times 31 plus data's hash, with null counting as 0. With both fields
     * null the result is 0.
     */
    public final int hashCode() {
        String result = this.result;
        int i = 0;
        int hashCode = (result == null ? 0 : result.hashCode()) * 31;
        InquiryData inquiryData = this.data;
        if (inquiryData != null) {
            i = inquiryData.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InquiryVO(result=");
        sb.append(this.result);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}
