/*
 * Immutable holder for one nullable string read from the JSON key "clear". The JsonClass
 * annotation makes Moshi use the generated CacheJsonAdapter, and equals and hashCode depend only
 * on that string.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Cache {

    public final String clear;

    public Cache(String clear) {
        this.clear = clear;
    }

    public final String toString() {
        return new StringBuilder("Cache(clear=").append(this.clear).append(')').toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cache)) {
            return false;
        }
        return Intrinsics.areEqual(this.clear, ((Cache) obj).clear);
    }

    public final int hashCode() {
        String clear = this.clear;
        // A null value hashes to 0, which agrees with equals, where two nulls compare equal.
        return clear == null ? 0 : clear.hashCode();
    }
}
