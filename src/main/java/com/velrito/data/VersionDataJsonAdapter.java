/*
 * Converts between VersionData and a flat JSON object with six keys via Moshi. One Boolean adapter
 * and one String adapter are resolved in the constructor and shared by every field of that type.
 * fromJson fills six locals by key index and passes them to the constructor once the object ends,
 * and toJson writes the six keys back in declaration order.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class VersionDataJsonAdapter extends JsonAdapter<VersionData> {

    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<String> stringAdapter;

    public VersionDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The name order fixes the case numbers: 0 hasNewApp, 1 version, 2 title, 3 description, 4
        // address, 5 isCancelable. Adding or reordering a name means changing the cases and the
        // constructor call to match.
        this.options = JsonReader.Options.of("hasNewApp", "version", "title", "description", "address", "isCancelable");

        // Only one adapter per value type is needed, because every Boolean field and every String
        // field is decoded the same way.
        this.booleanAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "hasNewApp");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "version");
    }

    @Override
    public VersionData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Boolean bool = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Boolean bool2 = null;
        // Keys may come in any order. A repeated key keeps its last value, and a key that never
        // appears leaves its field null, so {} gives all six fields null.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unknown name is skipped along with its full value, so extra keys do not fail
                // the parse.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    bool = this.booleanAdapter.fromJson(reader);
                    continue;
                case 1:
                    str = this.stringAdapter.fromJson(reader);
                    continue;
                case 2:
                    str2 = this.stringAdapter.fromJson(reader);
                    continue;
                case 3:
                    str3 = this.stringAdapter.fromJson(reader);
                    continue;
                case 4:
                    str4 = this.stringAdapter.fromJson(reader);
                    continue;
                case 5:
                    bool2 = this.booleanAdapter.fromJson(reader);
                    continue;
                default:
                    continue;
            }
        }
        reader.endObject();
        // The locals go into the constructor in its parameter order. Because four of them share
        // the String type, swapping two would silently swap fields without any type error.
        return new VersionData(bool, str, str2, str3, str4, bool2);
    }

    @Override
    public void toJson(JsonWriter writer, VersionData value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every one of the six keys is written, and a null field is still passed to its adapter
        // rather than being skipped here.
        writer.beginObject();
        writer.name("hasNewApp");
        this.booleanAdapter.toJson(writer, value_.hasNewApp);
        writer.name("version");
        this.stringAdapter.toJson(writer, value_.version);
        writer.name("title");
        this.stringAdapter.toJson(writer, value_.title);
        writer.name("description");
        this.stringAdapter.toJson(writer, value_.description);
        writer.name("address");
        this.stringAdapter.toJson(writer, value_.address);
        writer.name("isCancelable");
        this.booleanAdapter.toJson(writer, value_.isCancelable);
        writer.endObject();
    }

    public String toString() {
        return new StringBuilder(33).append("GeneratedJsonAdapter(VersionData)").toString();
    }
}
