/*
 * Holds six nullable values: the Booleans hasNewApp and isCancelable and four strings, with value
 * equality, hashing and a text form over all six. Because the flags are boxed, each can be true,
 * false or null, and unboxing a null one throws NullPointerException. VersionDataJsonAdapter
 * constructs and serializes it.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class VersionData {
    public final  Boolean hasNewApp;
    public final  String version;
    public final  String title;
    public final  String description;
    public final  String address;
    public final  Boolean isCancelable;

    public VersionData(Boolean hasNewApp, String version, String title, String description, String address, Boolean isCancelable) {
        this.hasNewApp = hasNewApp;
        this.version = version;
        this.title = title;
        this.description = description;
        this.address = address;
        this.isCancelable = isCancelable;
    }

    /**
     * Compares all six fields in declaration order with null-safe equality and returns false at
     * the first field that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionData)) {
            return false;
        }
        VersionData versionData = (VersionData) other;
        if (!Intrinsics.areEqual(this.hasNewApp, versionData.hasNewApp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.version, versionData.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, versionData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, versionData.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, versionData.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isCancelable, versionData.isCancelable)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the six field hashes from left to right, multiplying by 31 before adding each next one
     * and counting null as 0; int overflow simply wraps. With only isCancelable = false set, the
     * result is Boolean's hash, 1237. With only address = "a" set, it is 97 * 31 = 3007.
     */
    public int hashCode() {
        Boolean bool = this.hasNewApp;
        int i = 0;
        int hashCode = ((bool == null ? 0 : bool.hashCode()) * 31) + 0;
        String str = this.version;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.title;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.description;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.address;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Boolean bool2 = this.isCancelable;
        if (bool2 != null) {
            i = bool2.hashCode();
        }
        return hashCode5 + i;
    }

    /**
     * Null fields print as "null", so an absent flag shows as, for example, isCancelable=null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("VersionData(hasNewApp=");
        sb.append(this.hasNewApp);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", isCancelable=");
        sb.append(this.isCancelable);
        sb.append(')');
        return sb.toString();
    }
}
