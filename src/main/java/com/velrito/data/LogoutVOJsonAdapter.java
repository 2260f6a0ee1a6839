/*
 * Reads and writes LogoutVO with the keys "result", "data" and "error". Reading collects values
 * into locals and records in an int mask whether "error" appeared. If it did, the three-argument
 * constructor is used. Otherwise the code uses a constructor that also takes the mask and a final
 * b_2.c parameter, found by reflection and cached in constructorRef. Any throwable from reading or
 * construction leaves unchanged through rethrow.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ia.b_2;

import java.lang.reflect.Constructor;
import java.util.Objects;

import ma.p_2;

import xa.i_2;

public final class LogoutVOJsonAdapter extends n_2<LogoutVO> {
    public final r_2.a_2 options = r_2.a_2.a("result", "data", "error");
    public final n_2<String> stringAdapter;
    public final n_2<Boolean> booleanAdapter;
    public final n_2<ErrorCode> errorCodeAdapter;
    /**
     * Volatile, so a cached constructor is visible across threads. Concurrent first reads may each
     * do the lookup and store an equivalent constructor.
     */
    public volatile Constructor<LogoutVO> constructorRef;

    public LogoutVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.stringAdapter = n_2.a(moshi, String.class, p_2.a, "result");
        this.booleanAdapter = n_2.a(moshi, Boolean.class, p_2.a, "data");
        this.errorCodeAdapter = n_2.a(moshi, ErrorCode.class, p_2.a, "error");
    }

    @Override
    public final LogoutVO a(r_2 reader) {
        try {
            i_2.f(reader, "reader");
            reader.e();
            String result = null;
            Boolean data = null;
            ErrorCode error = null;
            int mask = -1;
            while (reader.w()) {
                int index = reader.D(this.options);
                if (index == -1) {
                    reader.A0();
                    reader.B0();
                } else if (index == 0) {
                    result = this.stringAdapter.a(reader);
                } else if (index == 1) {
                    data = this.booleanAdapter.a(reader);
                } else if (index == 2) {
                    error = this.errorCodeAdapter.a(reader);
                    // -1 & -5 gives -5, clearing bit 2 (value 4) whatever the adapter returned. So
                    // an explicit "error": null still takes the direct constructor.
                    mask &= -5;
                }
            }
            reader.u();
            // Example: {"result":"x","data":true} keeps mask at -1 and falls through. Adding
            // "error" makes it -5 and returns here.
            if (mask == -5) {
                return new LogoutVO(result, data, error);
            }
            // Missing optional values go through the constructor that fills in defaults.
            Constructor<LogoutVO> constructor = this.constructorRef;
            if (constructor == null) {
                Class cls = Integer.TYPE;
                // The types must be the three field types, then an int for the mask, then b_2.c,
                // in this order, or the lookup throws NoSuchMethodException.
                constructor = LogoutVO.class.getDeclaredConstructor(String.class, Boolean.class, ErrorCode.class, cls, b_2.c);
                this.constructorRef = constructor;
                i_2.e(constructor, "LogoutVO::class.java.get…his.constructorRef = it }");
            }
            Object newInstance = constructor.newInstance(result, data, error, Integer.valueOf(mask), null);
            i_2.e(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return (LogoutVO) newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void c(v_2 writer, LogoutVO logoutVO) {
        i_2.f(writer, "writer");
        Objects.requireNonNull(logoutVO, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("result");
        this.stringAdapter.c(writer, logoutVO.result);
        writer.x("data");
        this.booleanAdapter.c(writer, logoutVO.data);
        writer.x("error");
        this.errorCodeAdapter.c(writer, logoutVO.error);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(30).append("GeneratedJsonAdapter(LogoutVO)").toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it came. The
        // RuntimeException return type lets callers end the path with throw.
        throw (T) thrown;
    }
}
