/*
 * Converts between TransactionVO instances and JSON objects with the keys result, data and error,
 * using Moshi. The constructor gets one adapter per field from the given Moshi instance. fromJson
 * walks the object's keys, passes each known value to that field's adapter and builds the
 * TransactionVO once the object closes. toJson writes the three keys back in a fixed order. The
 * name table and the case numbers in fromJson must stay in step.
 */
package com.velrito.data;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionVOJsonAdapter extends JsonAdapter<TransactionVO> {

    /**
     * Positions 0, 1 and 2 in this table are the case labels in fromJson, so reordering the names
     * without the cases would put values into the wrong field.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<TransactionData> dataAdapter;
    public final JsonAdapter<TransactionErrorVO> errorAdapter;

    public TransactionVOJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("result", "data", "error");

        // Each lookup passes an empty qualifier set, so Moshi returns the plain, unannotated
        // adapter for that type.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "result");
        this.dataAdapter = moshi.adapter(TransactionData.class, EmptySet.INSTANCE, "data");
        this.errorAdapter = moshi.adapter(TransactionErrorVO.class, EmptySet.INSTANCE, "error");
    }

    @Override
    public TransactionVO fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String result = null;
        TransactionData data = null;
        TransactionErrorVO error = null;

        // Keys may arrive in any order. A key seen twice keeps its last value, and a key never
        // seen leaves its field null, so {} gives a TransactionVO whose three fields are all null.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // -1 means the name matched nothing in options, so the name and its whole value,
                // however deeply nested, are skipped and extra keys are tolerated.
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
                default:
                    continue;
            }
        }
        reader.endObject();
        return new TransactionVO(result, data, error);
    }

    @Override
    public void toJson(JsonWriter writer, TransactionVO value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // A null field is still handed to its adapter rather than being left out here.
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
     * The capacity of 35 equals the label's length, so the builder never grows.
     */
    public String toString() {
        return new StringBuilder(35).append("GeneratedJsonAdapter(TransactionVO)").toString();
    }
}
