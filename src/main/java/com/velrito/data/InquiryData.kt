package com.velrito.data

import com.squareup.moshi.JsonClass

/**
 * An absent userId becomes 0 and an absent etc becomes "", while other absent keys become null. An
 * explicit null for etc stays null.
 */
@JsonClass(generateAdapter = true)
data class InquiryData (
    val redirectUrl: String?,

    val userId: Int = 0,

    val tradeId: String?,

    val tradeSeq: String?,

    val transactionId: String?,

    val currency: String?,

    val status: String?,

    val amount: Float?,

    val paymentMenu: String?,

    val paymentProviderName: String?,

    val paymentProviderMethod: String?,

    val productCode: String?,

    val chargeCoin: Int?,

    val chargeBonusCoin: Int?,

    val chargeMileage: Int?,

    val coinExpiredAt: Long?,

    val bonusCoinExpiredAt: Long?,

    val mileageExpiredAt: Long?,

    val serviceId: String?,

    val etc: String? = "",

    val productName: String?,
)
