/*
 * Immutable wrapper around one nullable string under the JSON key "domain", converted by the
 * generated DomainVOJsonAdapter. equals and hashCode compare only that string, and null hashes to
 * 0.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class DomainVO {

    public final String domain;

    public DomainVO(String domain) {
        this.domain = domain;
    }

    public final String toString() {
        return new StringBuilder("DomainVO(domain=").append(this.domain).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomainVO)) {
            return false;
        }
        return Intrinsics.areEqual(this.domain, ((DomainVO) obj).domain);
    }

    public final int hashCode() {
        String domain = this.domain;
        return domain == null ? 0 : domain.hashCode();
    }
}
