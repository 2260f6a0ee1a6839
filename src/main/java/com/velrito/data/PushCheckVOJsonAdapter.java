/*
 * Reads and writes PushCheckVO as an object whose only known key is "result", passed through a
 * String adapter from Moshi. Other keys go to A0 and B0 and set nothing. So an object without
 * "result" yields a PushCheckVO holding null.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class PushCheckVOJsonAdapter extends n_2<PushCheckVO> {
    public final r_2.a_2 options = r_2.a_2.a("result");
    public final n_2<String> stringAdapter;

    public PushCheckVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "result");
    }

    @Override
    public final PushCheckVO a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        String result = null;
        while (reader.w()) {
            int index = reader.D(this.options);
            if (index == -1) {
                reader.A0();
                reader.B0();
            } else if (index == 0) {
                result = this.stringAdapter.a(reader);
            }
        }
        reader.u();
        return new PushCheckVO(result);
    }

    @Override
    public final void c(v_2 writer, PushCheckVO pushCheckVO) {
        i_2.f(writer, "writer");
        // A null PushCheckVO throws NullPointerException before any call on writer.
        Objects.requireNonNull(pushCheckVO, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("result");
        this.stringAdapter.c(writer, pushCheckVO.result);
        writer.v();
    }

    @Override
    public final String toString() {
        // The capacity 33 equals the length of the 33-character label, so the builder never has to
        // grow.
        return new StringBuilder(33).append("GeneratedJsonAdapter(PushCheckVO)").toString();
    }
}
