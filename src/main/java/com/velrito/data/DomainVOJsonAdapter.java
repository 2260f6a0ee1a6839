/*
 * Converts DomainVO to and from a JSON object with one key. fromJson scans every name, keeps the
 * value for "domain" and discards the rest. toJson always writes that single key.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class DomainVOJsonAdapter extends JsonAdapter<DomainVO> {

    /**
     * selectName gives 0 for "domain" and -1 for anything else.
     */
    public final JsonReader.Options options = JsonReader.Options.of("domain");

    public final JsonAdapter<String> stringAdapter;

    public DomainVOJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "domain");
    }

    public final DomainVO fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Left null when the object has no "domain" key. If the key appears more than once, the
        // last value is kept.
        String domain = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown names are skipped along with their values, which keeps the loop aligned on
            // name/value pairs.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                domain = this.stringAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        return new DomainVO(domain);
    }

    public final void toJson(JsonWriter jsonWriter, DomainVO domainVO) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null DomainVO throws NullPointerException instead of producing JSON null.
        if (domainVO != null) {
            jsonWriter.beginObject();
            jsonWriter.name("domain");
            this.stringAdapter.toJson(jsonWriter, domainVO.domain);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        // Capacity 30 = 21 + 8 + 1, the exact length of "GeneratedJsonAdapter(DomainVO)".
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter(");
        sb.append("DomainVO");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }
}
