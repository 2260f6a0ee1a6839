/*
 * Converts between a TransactionFailLogVO and a JSON object keyed "result" and "data", using a
 * String adapter and an InquiryData adapter. While reading, an int mask tracks whether "data"
 * appeared. If it did, the two-argument constructor is called directly. If not, a constructor
 * found by reflection is called with the mask, and that constructor is cached in constructorRef.
 * Writing emits both keys in order, and any throwable from reading or construction is rethrown
 * unchanged.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ia.b_2;

import java.lang.reflect.Constructor;

import ma.p_2;

import xa.i_2;

public final class TransactionFailLogVOJsonAdapter extends n_2 {
    /**
     * Filled by the first read that lacks "data". It is volatile, so the stored constructor is
     * visible to other threads. Racing first reads each do the lookup and store what they found.
     */
    public volatile Constructor<TransactionFailLogVO> constructorRef;
    public final r_2.a_2 options;
    public final n_2<String> stringAdapter;
    public final n_2<InquiryData> inquiryDataAdapter;

    public TransactionFailLogVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // "result" is index 0 and "data" is index 1 in the read dispatch.
        this.options = r_2.a_2.a("result", "data");
        p_2 annotations = p_2.a;
        this.stringAdapter = n_2.a(moshi, String.class, annotations, "result");
        this.inquiryDataAdapter = n_2.a(moshi, InquiryData.class, annotations, "data");
    }

    @Override
    public final Object a(r_2 reader) {
        try {
            i_2.f(reader, "reader");
            reader.e();
            String result = null;
            InquiryData inquiryData = null;
            // Bits still set mark parameters missing from the JSON; the synthetic constructor fills in their defaults.
            int mask = -1;
            while (reader.w()) {
                int index = reader.D(options);
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            inquiryData = inquiryDataAdapter.a(reader);
                            // -3 is ~2, so this clears the bit worth 2. Reading "result" clears no
                            // bit, so only a missing "data" changes which constructor is used.
                            mask &= -3;
                        }
                    } else {
                        result = stringAdapter.a(reader);
                    }
                } else {
                    // Keys outside options give -1 and go to A0 and B0 without being stored.
                    reader.A0();
                    reader.B0();
                }
            }
            reader.u();
            // -3 means the bit worth 2 was cleared, so "data" was read. For example,
            // {"result":"x"} leaves the mask at -1, and the reflective path runs with that bit
            // still set.
            if (mask == -3) {
                return new TransactionFailLogVO(result, inquiryData);
            }
            Constructor<TransactionFailLogVO> constructor = this.constructorRef;
            if (constructor == null) {
                // The parameter types line up with the args array below: the two values, the
                // primitive int mask (Integer.TYPE), and the b_2.c-typed last parameter, which
                // receives null.
                constructor = TransactionFailLogVO.class.getDeclaredConstructor(String.class, InquiryData.class, Integer.TYPE, b_2.c);
                this.constructorRef = constructor;
                i_2.e(constructor, "TransactionFailLogVO::cl…his.constructorRef = it }");
            }
            Object[] args = {result, inquiryData, Integer.valueOf(mask), null};
            TransactionFailLogVO tradeFailLogVO = constructor.newInstance(args);
            i_2.e(tradeFailLogVO, "localConstructor.newInst…torMarker */ null\n      )");
            return tradeFailLogVO;
        } catch (Throwable throwable) {
            // Reflective lookup and construction errors leave here with their original type, as do
            // reading errors.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void c(v_2 writer, Object obj) {
        TransactionFailLogVO tradeFailLogVO = (TransactionFailLogVO) obj;
        i_2.f(writer, "writer");
        // A null value is refused with an exception rather than written.
        if (tradeFailLogVO == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.e();
        // Both keys are written even when a value is null, and each adapter decides how that null
        // is emitted.
        writer.x("result");
        stringAdapter.c(writer, tradeFailLogVO.result);
        writer.x("data");
        inquiryDataAdapter.c(writer, tradeFailLogVO.data);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(42).append("GeneratedJsonAdapter(TransactionFailLogVO)").toString();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without being declared. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
