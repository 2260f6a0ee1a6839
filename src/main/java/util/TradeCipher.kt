/*
 * AES-GCM encryption of strings under a SHA-256 key made from the package name plus the device id.
 * initialize must run first, because encode and decode both read the lateinit key. An encoding is
 * Base64 of a random 12-byte IV followed by the ciphertext and its 128-bit tag.
 */
package util

import android.content.Context
import android.util.Base64
import app.session.AppInfo
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

// Trade ids and purchase tokens are stored encrypted in the purchase history, with a key that is
// tied to this app and device.

private lateinit var key: SecretKeySpec

private const val IV_LENGTH = 12

fun initialize(context: Context) {
    val seed = context.packageName + AppInfo.getDeviceId(context)
    key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(seed.toByteArray()), "AES")
}

fun encode(value: String?): String? {
    if (value == null) return null
    // A fresh IV for each call, so equal values encode differently.
    val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
    return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
}

fun decode(value: String?): String? {
    if (value.isNullOrEmpty()) return value
    val bytes = Base64.decode(value, Base64.NO_WRAP)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // The IV is read back from the first 12 bytes; doFinal throws if the tag check fails, as it
    // would under another device id.
    cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_LENGTH))
    return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH))
}
