/*
 * Holds five nullable text groups (Common, Update, ErrorMsg, Cache and Push) in final fields.
 * LocalizedTextJsonAdapter reads and writes it, and LocalizedVO wraps it. Equality, hashing and
 * toString each cover all five fields in declaration order.
 */
package com.velrito.data;

import com.squareup.moshi.JsonClass;

import xa.i_2;

@JsonClass(generateAdapter = true)
public final class LocalizedText {
    public final Common common;
    public final Update update;
    public final ErrorMsg errorMsg;
    public final Cache cache;
    public final Push push;

    public LocalizedText(Common common, Update update, ErrorMsg errorMsg, Cache cache, Push push) {
        this.common = common;
        this.update = update;
        this.errorMsg = errorMsg;
        this.cache = cache;
        this.push = push;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalizedText)) {
            return false;
        }
        LocalizedText localizedText = (LocalizedText) obj;
        // Compares the fields pairwise through i_2.a in declaration order and stops at the first
        // mismatch.
        return i_2.a(this.common, localizedText.common) && i_2.a(this.update, localizedText.update) && i_2.a(this.errorMsg, localizedText.errorMsg) && i_2.a(this.cache, localizedText.cache) && i_2.a(this.push, localizedText.push);
    }

    @Override
    public final int hashCode() {
        Common common = this.common;
        // Folds the fields with multiplier 31, and a null field counts as 0. With only push set
        // the result is push.hashCode(), since every earlier term is 0 times 31.
        int hashCode = (common == null ? 0 : common.hashCode()) * 31;
        Update update = this.update;
        hashCode = (hashCode + (update == null ? 0 : update.hashCode())) * 31;
        ErrorMsg errorMsg = this.errorMsg;
        hashCode = (hashCode + (errorMsg == null ? 0 : errorMsg.hashCode())) * 31;
        Cache cache = this.cache;
        hashCode = (hashCode + (cache == null ? 0 : cache.hashCode())) * 31;
        Push push = this.push;
        return hashCode + (push != null ? push.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LocalizedText(common=" + this.common + ", update=" + this.update + ", errorMsg=" + this.errorMsg + ", cache=" + this.cache + ", push=" + this.push + ")";
    }
}
