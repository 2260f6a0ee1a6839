/*
 * Reads and writes InquiryVO as a JSON object with the keys "result" and "data". The constructor
 * gets a String adapter and an InquiryData adapter from Moshi. The method a collects values into
 * locals and builds the object after the loop, so an absent key leaves its field null. The method
 * c passes both keys to x in a fixed order, each followed by its field's adapter.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class InquiryVOJsonAdapter extends n_2<InquiryVO> {
    public final r_2.a_2 options = r_2.a_2.a("result", "data");
    public final n_2<String> stringAdapter;
    public final n_2<InquiryData> dataAdapter;

    public InquiryVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "result");
        this.dataAdapter = n_2.a(moshi, InquiryData.class, p_2.a, "data");
    }

    @Override
    public final InquiryVO a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        String result = null;
        InquiryData data = null;
        while (reader.w()) {
            // Indices 0 and 1 follow the order of names in options. Any other key yields -1 and
            // passes through A0 and B0 without touching result or data. A repeated key overwrites
            // the earlier value.
            int index = reader.D(this.options);
            if (index == -1) {
                reader.A0();
                reader.B0();
            } else if (index == 0) {
                result = this.stringAdapter.a(reader);
            } else if (index == 1) {
                data = this.dataAdapter.a(reader);
            }
        }
        reader.u();
        return new InquiryVO(result, data);
    }

    @Override
    public final void c(v_2 writer, InquiryVO inquiryVO) {
        i_2.f(writer, "writer");
        Objects.requireNonNull(inquiryVO, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("result");
        this.stringAdapter.c(writer, inquiryVO.result);
        writer.x("data");
        this.dataAdapter.c(writer, inquiryVO.data);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(31).append("GeneratedJsonAdapter(InquiryVO)").toString();
    }
}
