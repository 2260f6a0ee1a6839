/*
 * Reads and writes Common as a JSON object with the string keys yes, no and retry. One String
 * adapter from the Moshi instance serves all three properties. fromJson matches names by their
 * index in the options table, and toJson writes the keys in that same order.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class CommonJsonAdapter extends JsonAdapter<Common> {

    /**
     * The order here is the contract with fromJson: index 0 maps to yes, 1 to no and 2 to retry.
     */
    public final JsonReader.Options options = JsonReader.Options.of("yes", "no", "retry");

    public final JsonAdapter<String> stringAdapter;

    public CommonJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "yes");
    }

    public final Common fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Each field stays null if its key is missing. A repeated key overwrites the earlier
        // value, so the last occurrence wins.
        String yes = null;
        String no = null;
        String retry = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unmatched name is left unconsumed by selectName, so it is skipped together with
            // its value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                yes = this.stringAdapter.fromJson(jsonReader);
            } else if (selectName == 1) {
                no = this.stringAdapter.fromJson(jsonReader);
            } else if (selectName == 2) {
                retry = this.stringAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        return new Common(yes, no, retry);
    }

    public final void toJson(JsonWriter jsonWriter, Common common) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input is rejected rather than written as JSON null; wrap the adapter with
        // nullSafe() to allow it.
        if (common != null) {
            jsonWriter.beginObject();
            jsonWriter.name("yes");
            this.stringAdapter.toJson(jsonWriter, common.yes);
            jsonWriter.name("no");
            this.stringAdapter.toJson(jsonWriter, common.no);
            jsonWriter.name("retry");
            this.stringAdapter.toJson(jsonWriter, common.retry);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 28 fits "GeneratedJsonAdapter(Common)" exactly: 21 + 6 + 1.
        StringBuilder sb = new StringBuilder(28);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Common");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }
}
