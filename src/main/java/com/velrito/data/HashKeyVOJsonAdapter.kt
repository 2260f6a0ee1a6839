/*
 * Reads and writes HashKeyVO as a JSON object with release_hash and play_hash keys. fromJson
 * records in a bit mask which keys arrived and uses the direct constructor when both did.
 * Otherwise it uses the cached default-argument constructor, so missing keys fall back to
 * HashKeyVO's defaults. toJson always writes both keys.
 */
package com.velrito.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashKeyVOJsonAdapter(moshi: Moshi) : JsonAdapter<HashKeyVO>() {

    private val options = JsonReader.Options.of(
        "release_hash",
        "play_hash"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "release_hash")

    /**
     * Cached after the first reflective lookup; Volatile makes the stored constructor visible to
     * other threads that use this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<HashKeyVO>? = null

    override fun fromJson(reader: JsonReader): HashKeyVO? {
        var releaseHash: String? = null
        var playHash: String? = null
        // All bits start set. Bit 0 is cleared when release_hash is read and bit 1 when play_hash
        // is read, so reading both gives -1 and not 3, which is -4, the value tested below.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    releaseHash = stringAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                    // An explicit JSON null is rejected with an exception rather than replaced by
                    // the default.
                    if (releaseHash == null) {
                        throw Util.unexpectedNull("release_hash", "release_hash", reader)
                    }
                }

                1 -> {
                    playHash = stringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()

                    if (playHash == null) {
                        throw Util.unexpectedNull("play_hash", "play_hash", reader)
                    }
                }

                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()


        return if (mask == 0b11.inv()) {
            HashKeyVO(
                release_hash = releaseHash!!,
                play_hash = playHash!!
            )
        }else {
            // Reflective instantiation
            val constructor = constructorRef ?: HashKeyVO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Set mask bits tell the default-argument constructor which parameters take their
            // defaults. With only play_hash present the mask is -3, bit 0 is still set, and
            // release_hash becomes "".
            constructor.newInstance(
                releaseHash,
                playHash,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: HashKeyVO?) {
        // Null values are refused here; wrapping the adapter with nullSafe handles null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("release_hash")
        stringAdapter.toJson(writer, value.release_hash)

        writer.name("play_hash")
        stringAdapter.toJson(writer, value.play_hash)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("HashKeyVO").append(')')
        }

    }

}
