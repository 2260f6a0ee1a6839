/*
 * Converts between VersionCheckVO and JSON objects with the keys result, data and error via Moshi.
 * The constructor resolves a String adapter and the adapters Moshi supplies for VersionData and
 * VersionError. fromJson dispatches each key to its adapter, which lets those nested objects be
 * parsed by their own adapters, and then builds the VersionCheckVO. toJson writes the keys in a
 * fixed order.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckVOJsonAdapter extends JsonAdapter<VersionCheckVO> {

    /**
     * The name order here gives the case numbers in fromJson: 0 is result, 1 is data, 2 is error.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<VersionData> dataAdapter;
    public final JsonAdapter<VersionError> errorAdapter;

    public VersionCheckVOJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("result", "data", "error");

        // The empty qualifier set asks Moshi for the unannotated adapter of each type.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "result");
        this.dataAdapter = moshi.adapter(VersionData.class, EmptySet.INSTANCE, "data");
        this.errorAdapter = moshi.adapter(VersionError.class, EmptySet.INSTANCE, "error");
    }

    @Override
    public VersionCheckVO fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String result = null;
        VersionData data = null;
        VersionError error = null;

        // Keys may come in any order. A duplicate key overwrites the earlier value, and an absent
        // key leaves its field null.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unrecognized name is skipped together with its full value, so extra keys in
                // the payload are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    result = this.stringAdapter.fromJson(reader);
                    continue;
                case 1:
                    data = this.dataAdapter.fromJson(reader);
                    continue;
                case 2:
                    error = this.errorAdapter.fromJson(reader);
                    continue;
                // With three names, selectName yields only -1 to 2, so this branch never runs and
                // only keeps the loop going.
                default:
                    continue;
            }
        }
        reader.endObject();
        return new VersionCheckVO(result, data, error);
    }

    @Override
    public void toJson(JsonWriter writer, VersionCheckVO value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // All three keys are written in this order, and a null field is passed to its adapter
        // rather than omitted here.
        writer.beginObject();
        writer.name("result");
        this.stringAdapter.toJson(writer, value_.result);
        writer.name("data");
        this.dataAdapter.toJson(writer, value_.data);
        writer.name("error");
        this.errorAdapter.toJson(writer, value_.error);
        writer.endObject();
    }

    /**
     * The capacity of 36 is exactly the label's length.
     */
    public String toString() {
        return new StringBuilder(36).append("GeneratedJsonAdapter(VersionCheckVO)").toString();
    }
}
