/*
 * Reads and writes LocalizedText as a JSON object with five keys. Each key goes to an adapter for
 * that section's type, obtained from Moshi at construction. On read, a switch on the index from
 * options routes each value to its local, and the object is built after the loop with any absent
 * section left null. On write, c calls x with each of the five keys in the order of options, then
 * passes the field, null or not, to its adapter.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class LocalizedTextJsonAdapter extends n_2<LocalizedText> {
    /**
     * The position of each name here is the case number in a. Reordering this list without
     * changing the switch would route values into the wrong fields.
     */
    public final r_2.a_2 options = r_2.a_2.a("common", "update", "errorMsg", "cache", "push");
    public final n_2<Common> commonAdapter;
    public final n_2<Update> updateAdapter;
    public final n_2<ErrorMsg> errorMsgAdapter;
    public final n_2<Cache> cacheAdapter;
    public final n_2<Push> pushAdapter;

    public LocalizedTextJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.commonAdapter = n_2.a(moshi, Common.class, p_2.a, "common");
        this.updateAdapter = n_2.a(moshi, Update.class, p_2.a, "update");
        this.errorMsgAdapter = n_2.a(moshi, ErrorMsg.class, p_2.a, "errorMsg");
        this.cacheAdapter = n_2.a(moshi, Cache.class, p_2.a, "cache");
        this.pushAdapter = n_2.a(moshi, Push.class, p_2.a, "push");
    }

    @Override
    public final LocalizedText a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        Common common = null;
        Update update = null;
        ErrorMsg errorMsg = null;
        Cache cache = null;
        Push push = null;
        while (reader.w()) {
            switch (reader.D(this.options)) {
                // Keys outside options give -1 and go through A0 and B0 without assigning
                // anything. A key seen twice keeps its last value.
                case -1:
                    reader.A0();
                    reader.B0();
                    break;
                case 0:
                    common = this.commonAdapter.a(reader);
                    break;
                case 1:
                    update = this.updateAdapter.a(reader);
                    break;
                case 2:
                    errorMsg = this.errorMsgAdapter.a(reader);
                    break;
                case 3:
                    cache = this.cacheAdapter.a(reader);
                    break;
                case 4:
                    push = this.pushAdapter.a(reader);
                    break;
            }
        }
        reader.u();
        return new LocalizedText(common, update, errorMsg, cache, push);
    }

    @Override
    public final void c(v_2 writer, LocalizedText localizedText) {
        i_2.f(writer, "writer");
        // A null LocalizedText throws NullPointerException with this message before any call on
        // writer.
        Objects.requireNonNull(localizedText, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("common");
        this.commonAdapter.c(writer, localizedText.common);
        writer.x("update");
        this.updateAdapter.c(writer, localizedText.update);
        writer.x("errorMsg");
        this.errorMsgAdapter.c(writer, localizedText.errorMsg);
        writer.x("cache");
        this.cacheAdapter.c(writer, localizedText.cache);
        writer.x("push");
        this.pushAdapter.c(writer, localizedText.push);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(35).append("GeneratedJsonAdapter(LocalizedText)").toString();
    }
}
