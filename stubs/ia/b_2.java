// Stand-in for Moshi's internal Util under the build's short names: hands on to the real one.
package ia;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.util.Set;

import ha.r_2;

public final class b_2 {
    public static final Set<Annotation> a = Util.NO_ANNOTATIONS;
    public static final Class<?> c = Util.DEFAULT_CONSTRUCTOR_MARKER;

    /** unexpectedNull */
    public static JsonDataException i(String propertyName, String jsonName, r_2 reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader.reader);
    }
}
