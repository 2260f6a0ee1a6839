/*
 * Moshi-decoded record of one payment, covering trade, product, amount, user, currency and
 * provider fields, all nullable.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

/**
 * When the JSON omits paymentProviderMethodCode, the generated adapter uses the empty default; an
 * explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class PaymentData(
    @JvmField val tradeId: String?,
    @JvmField val productId: Int?,
    @JvmField val productName: String?,
    @JvmField val productCode: String?,
    @JvmField val amount: Float?,
    @JvmField val userId: Int?,
    @JvmField val userEmail: String?,
    @JvmField val currency: String?,
    @JvmField val paymentProviderName: String?,
    @JvmField val paymentProviderMethod: String?,
    @JvmField val paymentProviderMethodCode: String? = ""
)
