package com.velrito.data

import ha.o_2

/**
 * Unlike LogoutVO, data defaults to false rather than null, and error defaults to null.
 */
@o_2(generateAdapter = true)
data class SendPushVO(val result: String?, val data: Boolean? = false, val error: ErrorCode? = null)
