/*
 * Reads and writes LocalizedVO, whose only key, "localized", is required. Its value goes through a
 * LocalizedText adapter obtained from Moshi. Reading fails rather than producing a LocalizedVO
 * with a null field.
 */
package com.velrito.data;

import ha.n_2;
import ha.r_2;
import ha.v_2;
import com.squareup.moshi.Moshi;

import ia.b_2;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import ma.p_2;

import com.squareup.moshi.JsonDataException;

import xa.i_2;

public final class LocalizedVOJsonAdapter extends n_2<LocalizedVO> {
    public final r_2.a_2 options = r_2.a_2.a("localized");
    public final n_2<LocalizedText> localizedAdapter;

    public LocalizedVOJsonAdapter(Moshi moshi) {
        i_2.f(moshi, "moshi");
        this.localizedAdapter = n_2.a(moshi, LocalizedText.class, p_2.a, "localized");
    }

    @Override
    public final LocalizedVO a(r_2 reader) {
        i_2.f(reader, "reader");
        reader.e();
        LocalizedText localizedText = null;
        while (reader.w()) {
            int index = reader.D(this.options);
            if (index == -1) {
                reader.A0();
                reader.B0();
            } else if (index == 0) {
                localizedText = this.localizedAdapter.a(reader);
                // An explicit null value is rejected at once by throwing what b_2.i returns. As a
                // result, the check after the loop only sees the case where the key never
                // appeared.
                if (localizedText == null) {
                    throw b_2.i("localized", "localized", reader);
                }
            }
        }
        reader.u();
        // Example: {} or an object holding only unknown keys arrives here with localizedText still
        // null. It throws JsonDataException with a message naming "localized" followed by
        // reader.v().
        if (localizedText == null) {
            Set<Annotation> annotations = b_2.a;
            String message = String.format("Required value '%s' missing at %s", "localized", reader.v());
            throw new JsonDataException(message);
        }
        return new LocalizedVO(localizedText);
    }

    @Override
    public final void c(v_2 writer, LocalizedVO localizedVO) {
        i_2.f(writer, "writer");
        Objects.requireNonNull(localizedVO, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.e();
        writer.x("localized");
        this.localizedAdapter.c(writer, localizedVO.localized);
        writer.v();
    }

    @Override
    public final String toString() {
        return new StringBuilder(33).append("GeneratedJsonAdapter(LocalizedVO)").toString();
    }
}
