/*
 * Turns a JSON object with "email" and "name" keys into TwitterLogin.TwitterEmail and writes one
 * back out with both keys.
 */
package com.velrito.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi adapter for TwitterLogin.TwitterEmail; absent keys keep the data-class defaults. */
class TwitterLogin_TwitterEmailJsonAdapter(moshi: Moshi) : JsonAdapter<TwitterLogin.TwitterEmail>() {
    /**
     * selectName returns 0 for "email", 1 for "name" and -1 for any other key.
     */
    private val options = JsonReader.Options.of("email", "name")
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): TwitterLogin.TwitterEmail {
        // Each known key replaces only its own field on a copy. A repeated key keeps its last
        // value, and an explicit null stores null.
        var value = TwitterLogin.TwitterEmail()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = value.copy(email = stringAdapter.fromJson(reader))
                1 -> value = value.copy(name = stringAdapter.fromJson(reader))
                else -> {
                    // An unmatched selectName leaves the name unread, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return value
    }

    override fun toJson(writer: JsonWriter, value: TwitterLogin.TwitterEmail?) {
        // A null value throws IllegalArgumentException here instead of writing JSON null.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(TwitterLogin.TwitterEmail)"
}
