/*
 * Holds two nullable strings, agree and disagree, in final fields. It has value-based equality and
 * hashing, and a toString of the form Push(agree=..., disagree=...).
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class Push {
    public final String agree;
    public final String disagree;

    public Push(String agree, String disagree) {
        this.agree = agree;
        this.disagree = disagree;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Push(agree=");
        builder.append(this.agree);
        builder.append(", disagree=");
        return builder.append(this.disagree).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Push)) {
            return false;
        }
        Push push = (Push) obj;
        return i_2.a(this.agree, push.agree) && i_2.a(this.disagree, push.disagree);
    }

    @Override
    public final int hashCode() {
        // Combines the two string hashes as agree * 31 + disagree, with null counting as 0. For
        // agree "a" (97) and disagree "b" (98) that is 97 * 31 + 98 = 3105.
        String agree = this.agree;
        int hashCode = agree == null ? 0 : agree.hashCode();
        String disagree = this.disagree;
        int i = hashCode * 31;
        return i + (disagree != null ? disagree.hashCode() : 0);
    }
}
