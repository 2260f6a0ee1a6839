/*
 * Holds one trade record from JSON: its identifiers and status, amount and currency, payment
 * provider, product, the charged coin, bonus coin and mileage counts, and their expiry values.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InquiryData (
    @JvmField val redirectUrl: String?,

    @JvmField val userId: Int = 0,

    @JvmField val tradeId: String?,

    @JvmField val tradeSeq: String?,

    @JvmField val transactionId: String?,

    @JvmField val currency: String?,

    @JvmField val status: String?,

    @JvmField val amount: Float?,

    @JvmField val paymentMenu: String?,

    @JvmField val paymentProviderName: String?,

    @JvmField val paymentProviderMethod: String?,

    @JvmField val productCode: String?,

    @JvmField val chargeCoin: Int?,

    @JvmField val chargeBonusCoin: Int?,

    @JvmField val chargeMileage: Int?,

    @JvmField val coinExpiredAt: Long?,

    @JvmField val bonusCoinExpiredAt: Long?,

    @JvmField val mileageExpiredAt: Long?,

    @JvmField val serviceId: String?,

    @JvmField val etc: String? = "",

    @JvmField val productName: String?,
)
