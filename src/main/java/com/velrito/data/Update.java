/*
 * Holds the two nullable strings yes and no, with value equality, hashing and a readable text form
 * over both; UpdateJsonAdapter reads and writes it.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Update {
    public final  String yes;
    public final  String no;

    public Update(String yes, String no) {
        this.yes = yes;
        this.no = no;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Update(yes=");
        sb.append(this.yes);
        sb.append(", no=");
        return sb.append(this.no).append(')').toString();
    }

    /**
     * Both fields are compared with null-safe equality, so two instances whose fields are both
     * null are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Update)) {
            return false;
        }
        Update update = (Update) other;
        if (!Intrinsics.areEqual(this.yes, update.yes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.no, update.no)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * hash(yes) + hash(no), counting null as 0; for yes = "a" and no = null this is
     * 97 * 31 = 3007.
     */
    public int hashCode() {
        String str = this.yes;
        int hashCode = 0;
        int hashCode2 = ((str == null ? 0 : str.hashCode()) * 31) + 0;
        String str2 = this.no;
        if (str2 != null) {
            hashCode = str2.hashCode();
        }
        return hashCode2 + hashCode;
    }
}
