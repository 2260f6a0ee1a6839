// Stand-in for Moshi's JsonReader under the build's short names: hands on to the real reader.
package ha;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

public final class r_2 {
    public final JsonReader reader;

    public r_2(JsonReader reader) {
        this.reader = reader;
    }

    /** JsonReader.Options */
    public static final class a_2 {
        public final JsonReader.Options options;

        private a_2(JsonReader.Options options) {
            this.options = options;
        }

        public static a_2 a(String... names) {
            return new a_2(JsonReader.Options.of(names));
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        // Rethrows the checked IOException from Moshi's JsonReader without wrapping, so callers of
        // these short-named methods get it undeclared where JsonReader declares it.
        throw (T) thrown;
    }

    public void e() {
        try { reader.beginObject(); } catch (IOException e) { throw sneaky(e); }
    }

    public void u() {
        try { reader.endObject(); } catch (IOException e) { throw sneaky(e); }
    }

    public boolean w() {
        try { return reader.hasNext(); } catch (IOException e) { throw sneaky(e); }
    }

    public int D(a_2 options) {
        try { return reader.selectName(options.options); } catch (IOException e) { throw sneaky(e); }
    }

    public void A0() {
        try { reader.skipName(); } catch (IOException e) { throw sneaky(e); }
    }

    public void B0() {
        try { reader.skipValue(); } catch (IOException e) { throw sneaky(e); }
    }

    public String v() {
        return reader.getPath();
    }
}
