/*
 * Moshi-decoded logout response: result text, a nullable boolean flag, optional error code.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutVO(@JvmField val result: String?, @JvmField val data: Boolean?, @JvmField val error: ErrorCode? = null)
