package com.velrito.data

import com.squareup.moshi.JsonClass as o_2

/**
 * Every field is nullable, and error defaults to null when not passed.
 */
@o_2(generateAdapter = true)
data class LogoutVO(@JvmField val result: String?, @JvmField val data: Boolean?, @JvmField val error: ErrorCode? = null)
