/*
 * Converts Cache to and from a JSON object with the single string property "clear". Reading
 * matches each name against a prepared option table, takes the value through a String adapter
 * obtained from Moshi, and builds the Cache once the object closes. Writing emits that one key in
 * the same form.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class CacheJsonAdapter extends JsonAdapter<Cache> {

    /**
     * Pre-encoded name table: selectName returns 0 for "clear" and -1 for any other name.
     */
    public final JsonReader.Options options = JsonReader.Options.of("clear");

    public final JsonAdapter<String> stringAdapter;

    public CacheJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "clear");
    }

    public final Cache fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Stays null when the key is absent, so {} yields Cache(clear=null). A repeated key
        // overwrites the earlier value, so the last one wins.
        String clear = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // selectName does not consume an unmatched name, so both the name and its value are
            // skipped before the next pass.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                clear = this.stringAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        return new Cache(clear);
    }

    public final void toJson(JsonWriter jsonWriter, Cache cache) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null Cache is refused with NullPointerException rather than written as JSON null; wrap
        // this adapter with nullSafe() when null output is needed.
        if (cache != null) {
            jsonWriter.beginObject();
            jsonWriter.name("clear");
            this.stringAdapter.toJson(jsonWriter, cache.clear);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 27 is the exact length of "GeneratedJsonAdapter(Cache)": 21 + 5 + 1 characters.
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Cache");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }
}
