/*
 * Converts ErrorCode to and from a JSON object whose only key is "code". Reading fills one local
 * through the shared String adapter and builds the ErrorCode after the object closes. Writing
 * emits the same key.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorCodeJsonAdapter extends JsonAdapter<ErrorCode> {

    /**
     * selectName returns 0 for "code" and -1 for every other name.
     */
    public final JsonReader.Options options = JsonReader.Options.of("code");

    public final JsonAdapter<String> stringAdapter;

    public ErrorCodeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "code");
    }

    public final ErrorCode fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Remains null when "code" is absent, giving ErrorCode(code=null). A duplicate key
        // overwrites the earlier value.
        String code = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unmatched name is not consumed by selectName, so the name and its value are
            // skipped together.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                code = this.stringAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        return new ErrorCode(code);
    }

    public final void toJson(JsonWriter jsonWriter, ErrorCode errorCode) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null input raises NullPointerException; wrap the adapter with nullSafe() to emit JSON
        // null instead.
        if (errorCode != null) {
            jsonWriter.beginObject();
            jsonWriter.name("code");
            this.stringAdapter.toJson(jsonWriter, errorCode.code);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 31 = 21 + 9 + 1, the length of "GeneratedJsonAdapter(ErrorCode)".
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ErrorCode");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }
}
