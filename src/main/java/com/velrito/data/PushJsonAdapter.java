/*
 * Converts between a Push and a JSON object with "agree" and "disagree" keys, passing both values
 * through one String adapter taken from the given Moshi. Method a loops over the keys, stores each
 * known value in a local and builds the Push from the two locals after the loop. Method c writes
 * both keys in a fixed order.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ma.p_2;

import xa.i_2;

public final class PushJsonAdapter extends n_2 {
    public final r_2.a_2 options;
    public final n_2<String> stringAdapter;

    public PushJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // The position of each name is the index the read loop dispatches on: "agree" is 0 and
        // "disagree" is 1.
        this.options = r_2.a_2.a("agree", "disagree");
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "agree");
    }

    @Override
    public final Object a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        String agree = null;
        String disagree = null;
        while (reader.w()) {
            // Keys outside options give -1 and go to A0 and B0 instead of being stored. A repeated
            // key overwrites the earlier value, and an absent key leaves its field null.
            int index = reader.D(options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        disagree = stringAdapter.a(reader);
                    }
                } else {
                    agree = stringAdapter.a(reader);
                }
            } else {
                reader.A0();
                reader.B0();
            }
        }
        reader.u();
        return new Push(agree, disagree);
    }

    @Override
    public final void c(v_2 writer, Object obj) {
        Push push = (Push) obj;
        i_2.f(writer, "writer");
        // A null Push is refused with an exception rather than written.
        if (push == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.e();
        // Both keys are written every time, even when a value is null, and the String adapter
        // decides how that null is emitted.
        writer.x("agree");
        stringAdapter.c(writer, push.agree);
        writer.x("disagree");
        stringAdapter.c(writer, push.disagree);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(26).append("GeneratedJsonAdapter(Push)").toString();
    }
}
