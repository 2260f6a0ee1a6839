package com.velrito.data

import ha.o_2

/**
 * Every field is nullable, and error defaults to null when not passed.
 */
@o_2(generateAdapter = true)
data class LogoutVO(val result: String?, val data: Boolean?, val error: ErrorCode? = null)
