// Stand-in for Moshi's JsonWriter under the build's short names: hands on to the real writer.
package ha;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class v_2 {
    public final JsonWriter writer;

    public v_2(JsonWriter writer) {
        this.writer = writer;
    }

    public void e() {
        try { writer.beginObject(); } catch (IOException e) { throw r_2.sneaky(e); }
    }

    public void v() {
        try { writer.endObject(); } catch (IOException e) { throw r_2.sneaky(e); }
    }

    public void x(String name) {
        try { writer.name(name); } catch (IOException e) { throw r_2.sneaky(e); }
    }
}
