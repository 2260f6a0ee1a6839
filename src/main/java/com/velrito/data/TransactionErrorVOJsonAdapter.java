/*
 * Converts between a TransactionErrorVO and a JSON object with "status" and "error" keys, using an
 * Integer adapter and a String adapter from the given Moshi. Reading fills two locals by key
 * index, then calls the two-argument constructor after the loop. Writing always emits both keys in
 * that order.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ma.p_2;

import xa.i_2;

public final class TransactionErrorVOJsonAdapter extends n_2 {
    public final r_2.a_2 options;
    public final n_2<Integer> integerAdapter;
    public final n_2<String> stringAdapter;

    public TransactionErrorVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // "status" is index 0 and "error" is index 1 in the read dispatch below.
        this.options = r_2.a_2.a("status", "error");
        p_2 annotations = p_2.a;
        this.integerAdapter = n_2.a(moshi, Integer.class, annotations, "status");
        this.stringAdapter = n_2.a(moshi, String.class, annotations, "error");
    }

    @Override
    public final Object a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        Integer status = null;
        String error = null;
        while (reader.w()) {
            // -1 marks a key outside options, which goes to A0 and B0 and is not stored. Absent
            // keys stay null, and a repeated key keeps its last value.
            int index = reader.D(options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        error = stringAdapter.a(reader);
                    }
                } else {
                    status = integerAdapter.a(reader);
                }
            } else {
                reader.A0();
                reader.B0();
            }
        }
        reader.u();
        return new TransactionErrorVO(status, error);
    }

    @Override
    public final void c(v_2 writer, Object obj) {
        TransactionErrorVO tradeErrorVO = (TransactionErrorVO) obj;
        i_2.f(writer, "writer");
        // A null value is refused with an exception rather than written.
        if (tradeErrorVO == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.e();
        // Both keys are written even when a value is null, and each adapter decides how that null
        // is emitted.
        writer.x("status");
        integerAdapter.c(writer, tradeErrorVO.status);
        writer.x("error");
        stringAdapter.c(writer, tradeErrorVO.error);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(40).append("GeneratedJsonAdapter(TransactionErrorVO)").toString();
    }
}
