/*
 * Converts between VersionError and a JSON object with the single key code via Moshi. A String
 * adapter from the Moshi instance decodes and encodes the value. fromJson scans every key, keeps
 * only code and builds the VersionError when the object closes, and toJson writes that one key.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class VersionErrorJsonAdapter extends JsonAdapter<VersionError> {

    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public VersionErrorJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("code");

        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "code");
    }

    @Override
    public VersionError fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String code = null;
        // Any other keys are skipped. If code repeats, its last value wins, and if it is absent,
        // code stays null, so {} gives VersionError(code=null).
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // No match in options, so the name and its whole value, nested or not, are
                // consumed and discarded.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    code = this.stringAdapter.fromJson(reader);
                    continue;
                default:
                    continue;
            }
        }
        reader.endObject();
        return new VersionError(code);
    }

    @Override
    public void toJson(JsonWriter writer, VersionError value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // The code key is written even when its value is null, leaving the null's handling to the
        // String adapter.
        writer.beginObject();
        writer.name("code");
        this.stringAdapter.toJson(writer, value_.code);
        writer.endObject();
    }

    /**
     * The capacity of 34 equals the length of the returned label.
     */
    public String toString() {
        return new StringBuilder(34).append("GeneratedJsonAdapter(VersionError)").toString();
    }
}
