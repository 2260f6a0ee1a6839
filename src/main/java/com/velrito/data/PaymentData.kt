package com.velrito.data

import ha.o_2

/**
 * Only paymentProviderMethodCode has a default (an empty string), so every other field must be
 * passed.
 */
@o_2(generateAdapter = true)
data class PaymentData(
    val tradeId: String?,
    val productId: Int?,
    val productName: String?,
    val productCode: String?,
    val amount: Float?,
    val userId: Int?,
    val userEmail: String?,
    val currency: String?,
    val paymentProviderName: String?,
    val paymentProviderMethod: String?,
    val paymentProviderMethodCode: String? = ""
)
