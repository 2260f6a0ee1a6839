/*
 * Immutable triple of nullable strings yes, no and retry, filled by the Moshi-generated
 * CommonJsonAdapter. toString, equals and hashCode all cover the three fields in the order yes,
 * no, retry.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Common {

    public final String no;

    public final String retry;
    public final String yes;

    public Common(String yes, String no, String retry) {
        this.yes = yes;
        this.no = no;
        this.retry = retry;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Common(yes=");
        sb.append(this.yes);
        sb.append(", no=");
        sb.append(this.no);
        sb.append(", retry=");
        sb.append(this.retry);
        sb.append(')');
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Common)) {
            return false;
        }
        Common common = (Common) obj;
        if (!Intrinsics.areEqual(this.yes, common.yes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.no, common.no)) {
            return false;
        }
        return Intrinsics.areEqual(this.retry, common.retry);
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier fold in field order, with null counting as 0. With all
        // three fields null the result is (0*31+0)*31+0 = 0.
        int result = (this.yes == null ? 0 : this.yes.hashCode()) * 31;
        result = (result + (this.no == null ? 0 : this.no.hashCode())) * 31;
        return result + (this.retry == null ? 0 : this.retry.hashCode());
    }
}
