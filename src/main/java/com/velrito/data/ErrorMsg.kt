/*
 * Holds error message texts read from JSON. A missing key becomes null, except errEmptyEmail,
 * which falls back to "empty_email", and @JvmField exposes each property as a plain Java field.
 */
package com.velrito.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorMsg(
    @JvmField val errLocalize: String?,
    @JvmField val errVersionInfo: String?,
    @JvmField val errUserInfo: String?,
    @JvmField val errPurchaseFail: String?,
    @JvmField val errProductNull: String?,
    @JvmField val errPurchaseRetry: String?,
    @JvmField val errPurchasePending: String?,
    @JvmField val errSsl: String?,
    @JvmField val errDenied: String?,
    @JvmField val errEmptyEmail: String? = "empty_email",
    @JvmField val errPushDenied: String?
)
