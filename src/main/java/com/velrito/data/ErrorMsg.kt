package com.velrito.data

import com.squareup.moshi.JsonClass

/**
 * When its key is absent from the JSON, err_emptyEmail falls back to "empty_email", while the
 * other fields become null.
 */
@JsonClass(generateAdapter = true)
data class ErrorMsg(
    val err_localize: String?,
    val err_versionInfo: String?,
    val err_userInfo: String?,
    val err_purchaseFail: String?,
    val err_productNull: String?,
    val err_purchaseRetry: String?,
    val err_purchasePending: String?,
    val err_ssl: String?,
    val err_denied: String?,
    val err_emptyEmail: String? = "empty_email",
    val err_push_denied: String?
)
