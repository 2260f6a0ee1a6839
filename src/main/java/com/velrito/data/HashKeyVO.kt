/*
 * Holds two hash strings parsed from JSON, each empty when its key is absent.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashKeyVO (
    val release_hash: String = "",

    val play_hash: String = "",
)
