package com.velrito.data

import ha.o_2

/**
 * This class has no error field, and data defaults to null.
 */
@o_2(generateAdapter = true)
data class TransactionFailLogVO(val result: String?, val data: InquiryData? = null)
