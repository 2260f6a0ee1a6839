/*
 * Wraps a single LocalizedText. LocalizedVOJsonAdapter builds it and refuses JSON where the
 * "localized" value is null or absent.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class LocalizedVO {
    public final LocalizedText localized;

    public LocalizedVO(LocalizedText localized) {
        this.localized = localized;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalizedVO)) {
            return false;
        }
        return i_2.a(this.localized, ((LocalizedVO) obj).localized);
    }

    @Override
    public final int hashCode() {
        // Assumes localized is non-null, as the adapter ensures on read. A LocalizedVO built
        // directly with null throws NullPointerException here.
        return this.localized.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalizedVO(localized=" + this.localized + ")";
    }
}
