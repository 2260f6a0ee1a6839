/*
 * Reads and writes a SendPushVO as a JSON object keyed "result", "data" and "error", with one
 * adapter per value type. While reading, an int mask records which of "data" and "error" appeared.
 * When both appeared, the three-argument constructor is called directly. Otherwise a second
 * constructor is found by reflection and called with the mask, and that constructor is kept in
 * constructorRef for later reads. Writing emits all three keys in order.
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

public final class SendPushVOJsonAdapter extends n_2 {
    /**
     * The read path fills this on first use. It is volatile, so a constructor stored by one thread
     * is seen by others. Two reads that both start with it unset will each do the lookup and store
     * a result.
     */
    public volatile Constructor<SendPushVO> constructorRef;
    public final r_2.a_2 options;
    public final n_2<String> stringAdapter;
    public final n_2<Boolean> booleanAdapter;
    public final n_2<ErrorCode> errorCodeAdapter;

    public SendPushVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        // Each name's position is its index in the read dispatch: "result" is 0, "data" is 1 and
        // "error" is 2.
        this.options = r_2.a_2.a("result", "data", "error");
        p_2 annotations = p_2.a;
        this.stringAdapter = n_2.a(moshi, String.class, annotations, "result");
        this.booleanAdapter = n_2.a(moshi, Boolean.class, annotations, "data");
        this.errorCodeAdapter = n_2.a(moshi, ErrorCode.class, annotations, "error");
    }

    @Override
    public final Object a(r_2 reader) {
        try {
            i_2.f(reader, "reader");
            reader.e();
            String result = null;
            Boolean data = null;
            ErrorCode errorCode = null;
            // Bits still set mark parameters missing from the JSON; the synthetic constructor fills in their defaults.
            int mask = -1;
            while (reader.w()) {
                int index = reader.D(options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                errorCode = errorCodeAdapter.a(reader);
                                // -5 is ~4, so this clears the bit worth 4. Reading "data" clears
                                // the bit worth 2 (-3 is ~2). Reading "result" clears no bit, so a
                                // missing "result" never forces the reflective path and simply
                                // stays null.
                                mask &= -5;
                            }
                        } else {
                            data = booleanAdapter.a(reader);
                            mask &= -3;
                        }
                    } else {
                        result = stringAdapter.a(reader);
                    }
                } else {
                    // Unknown keys, index -1, go to A0 and B0 and are not stored.
                    reader.A0();
                    reader.B0();
                }
            }
            reader.u();
            // -7 is -1 with the bits worth 2 and 4 cleared, meaning both "data" and "error" were
            // read (-1 & -3 & -5 = -7). If only "data" was present, the mask is -3, and the
            // reflective path runs with the bit worth 4 still set.
            if (mask == -7) {
                return new SendPushVO(result, data, errorCode);
            }
            Constructor<SendPushVO> constructor = this.constructorRef;
            if (constructor == null) {
                // Integer.TYPE is the primitive int class, so the lookup matches the constructor's
                // int mask parameter rather than an Integer one.
                Class cls = Integer.TYPE;
                constructor = SendPushVO.class.getDeclaredConstructor(String.class, Boolean.class, ErrorCode.class, cls, b_2.c);
                this.constructorRef = constructor;
                i_2.e(constructor, "SendPushVO::class.java.g…his.constructorRef = it }");
            }
            // The arguments follow the lookup's parameter order: the three values, the mask boxed
            // for the reflective call, and null for the final b_2.c-typed parameter.
            Object[] args = {result, data, errorCode, Integer.valueOf(mask), null};
            SendPushVO vo = constructor.newInstance(args);
            i_2.e(vo, "localConstructor.newInst…torMarker */ null\n      )");
            return vo;
        } catch (Throwable throwable) {
            // Any failure in this method, including a reflective lookup or construction error,
            // leaves through rethrow with its original type rather than wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void c(v_2 writer, Object obj) {
        SendPushVO vo = (SendPushVO) obj;
        i_2.f(writer, "writer");
        if (vo == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.e();
        // All three keys are written in a fixed order even when a value is null, and each field's
        // adapter decides how that null is emitted.
        writer.x("result");
        stringAdapter.c(writer, vo.result);
        writer.x("data");
        booleanAdapter.c(writer, vo.data);
        writer.x("error");
        errorCodeAdapter.c(writer, vo.error);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(32).append("GeneratedJsonAdapter(SendPushVO)").toString();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without being declared. The
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
