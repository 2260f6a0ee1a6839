/*
 * Moshi-decoded response pairing a result string with optional InquiryData, null when absent.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionFailLogVO(@JvmField val result: String?, @JvmField val data: InquiryData? = null)
