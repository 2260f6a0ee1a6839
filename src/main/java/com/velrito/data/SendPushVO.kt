/*
 * Moshi-decoded push-send response; an absent data field defaults to false.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendPushVO(@JvmField val result: String?, @JvmField val data: Boolean? = false, @JvmField val error: ErrorCode? = null)
