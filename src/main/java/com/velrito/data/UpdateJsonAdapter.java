/*
 * Reads and writes Update as a JSON object with the string keys yes and no through Moshi. A single
 * String adapter from the Moshi instance serves both keys. fromJson collects the values into
 * locals and constructs the Update once the object ends, and toJson writes yes and then no.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateJsonAdapter extends JsonAdapter<Update> {

    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public UpdateJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is yes and 1 is no, which must match the case labels in fromJson.
        this.options = JsonReader.Options.of("yes", "no");

        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "yes");
    }

    @Override
    public Update fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        String str2 = null;

        // A missing key leaves its local null and a repeated key keeps its last value; {} gives
        // Update(yes=null, no=null).
        while (reader.hasNext()) {
            final int i = reader.selectName(options);
            switch (i) {
                // No matching name, so the name and its value are both skipped and unknown keys do
                // not stop parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    str = stringAdapter.fromJson(reader);
                    break;
                case 1:
                    str2 = stringAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        return new Update(str, str2);
    }

    @Override
    public void toJson(JsonWriter writer, Update value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Both keys are written every time, even for a null field; how that null comes out is left
        // to the String adapter and the writer.
        writer.beginObject();
        writer.name("yes");
        stringAdapter.toJson(writer, value_.yes);
        writer.name("no");
        stringAdapter.toJson(writer, value_.no);
        writer.endObject();
    }

    public String toString() {
        return new StringBuilder(28).append("GeneratedJsonAdapter(Update)").toString();
    }
}
