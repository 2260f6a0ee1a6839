/*
 * Reads and writes PaymentVO as an object with "result" and "data", each value handed to an
 * adapter obtained from Moshi. A missing key leaves its field null. The constructor is called with
 * data first, matching PaymentVO's parameter order.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class PaymentVOJsonAdapter extends n_2<PaymentVO> {
    public final r_2.a_2 options = r_2.a_2.a("result", "data");
    public final n_2<String> stringAdapter;
    public final n_2<PaymentData> paymentDataAdapter;

    public PaymentVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "result");
        this.paymentDataAdapter = n_2.a(moshi, PaymentData.class, p_2.a, "data");
    }

    @Override
    public final PaymentVO a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        PaymentData paymentData = null;
        String result = null;
        while (reader.w()) {
            // Index 0 is "result" and index 1 is "data", as placed in options. -1 covers other
            // keys, which go through A0 and B0. A repeated key keeps its last value.
            int index = reader.D(this.options);
            if (index == -1) {
                reader.A0();
                reader.B0();
            } else if (index == 0) {
                result = this.stringAdapter.a(reader);
            } else if (index == 1) {
                paymentData = this.paymentDataAdapter.a(reader);
            }
        }
        reader.u();
        return new PaymentVO(paymentData, result);
    }

    @Override
    public final void c(v_2 writer, PaymentVO paymentVO) {
        i_2.f(writer, "writer");
        // A null PaymentVO throws NullPointerException before any call on writer.
        Objects.requireNonNull(paymentVO, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("result");
        this.stringAdapter.c(writer, paymentVO.result);
        writer.x("data");
        this.paymentDataAdapter.c(writer, paymentVO.data);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(31).append("GeneratedJsonAdapter(PaymentVO)").toString();
    }
}
