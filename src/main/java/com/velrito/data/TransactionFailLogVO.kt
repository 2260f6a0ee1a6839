package com.velrito.data

import com.squareup.moshi.JsonClass as o_2

/**
 * This class has no error field, and data defaults to null.
 */
@o_2(generateAdapter = true)
data class TransactionFailLogVO(@JvmField val result: String?, @JvmField val data: InquiryData? = null)
