// Stand-in for Moshi's JsonAdapter under the build's short names: hands on to the real Moshi.
package ha;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public abstract class n_2<T> extends JsonAdapter<T> {
    /** fromJson */
    public abstract T a(r_2 reader);

    /** toJson */
    public abstract void c(v_2 writer, T value);

    @Override
    public final T fromJson(JsonReader reader) throws IOException {
        return a(new r_2(reader));
    }

    @Override
    public final void toJson(JsonWriter writer, T value) throws IOException {
        c(new v_2(writer), value);
    }

    /** moshi.adapter(type, annotations, fieldName), seen through the short names. */
    public static <T> n_2<T> a(Moshi moshi, Type type, Set<? extends Annotation> annotations, String fieldName) {
        final JsonAdapter<T> real = moshi.adapter(type, annotations, fieldName);
        return new n_2<T>() {
            @Override
            public T a(r_2 reader) {
                try {
                    return real.fromJson(reader.reader);
                } catch (IOException e) {
                    // An IOException from Moshi escapes here unchecked through sneaky, whereas
                    // Moshi's own fromJson and toJson declare it as a checked IOException.
                    throw r_2.<RuntimeException>sneaky(e);
                }
            }

            @Override
            public void c(v_2 writer, T value) {
                try {
                    real.toJson(writer.writer, value);
                } catch (IOException e) {
                    throw r_2.<RuntimeException>sneaky(e);
                }
            }
        };
    }
}
