/*
 * Signs Twitter requests with OAuth 1.0a and declares the Retrofit endpoints they go to.
 * buildAuthorizationHeader collects the oauth parameters, orders and joins them into a signature
 * base string, and signs that string with HMAC-SHA1. The signing key is the app secret plus an
 * optional token secret. It returns the Authorization header that each TwitterApi method takes.
 * App credentials come from string resources when the object is first touched. createRetrofit
 * supplies the client: it decodes JSON replies into TwitterEmail through Moshi and returns the
 * others as raw bodies.
 */
package com.velrito.util

import android.util.Base64

import com.velrito.AppController
import com.velrito.boomtoon.R

import retrofit2.Call
import retrofit2.Retrofit

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.TimeZone
import java.util.UUID

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import app.session.EntryKeyComparator
import app.session.ParamEncoder

object TwitterLogin {


    /**
     * Loaded on first access to this object, so AppController.instance must already exist; the
     * secret only feeds the signing key, never the header.
     */
    val apiKey: String = AppController.instance.getString(R.string.twitter_api_key)
    val apiSecret: String = AppController.instance.getString(R.string.twitter_api_secret)
    val callbackUrl: String = AppController.instance.getString(R.string.twitter_login_callback)

    val baseUrl = "https://api.twitter.com/"

    /**
     * Base64.DEFAULT ends with a newline, which trim drops. A 20-byte HMAC-SHA1 digest gives 28
     * characters with one trailing =, which becomes %3D.
     */
    fun encodeBase64Param(bytes: ByteArray): String {
        return "${Base64.encodeToString(bytes, Base64.DEFAULT)}".trim().replace("=", "%3D").replace("/", "%2F").replace("+", "%2B")
    }

    /**
     * Used for the URL, the joined parameter string and both halves of the signing key.
     */
    @JvmStatic fun percentEncode(s: String): String {
        return URLEncoder.encode(s, "UTF-8").replace("=", "%3D").replace("/", "%2F").replace("+", "%2B")
    }

    /** Builds an OAuth 1.0a Authorization header signed with HMAC-SHA1. */
    @Throws(UnsupportedEncodingException::class)
    fun buildAuthorizationHeader(token: String = "", tokenSecret: String? = "", url: String, method: String = "POST", extraParam: String = ""): String {
        // GMT's offset is zero, so this is epoch milliseconds truncated to seconds, e.g. 5,999 ms
        // gives "5".
        val utc = TimeZone.getTimeZone("GMT")
        val cal = System.currentTimeMillis()
        val timestamp = ((cal - utc.getOffset(cal)) / 1000).toString()
        // A new nonce for every request: with the same timestamp, a repeated one is refused as a replay.
        val nonce = UUID.randomUUID().toString().replace("-", "")
        // The raw callback is signed, while the header carries its URL-encoded form.
        val callback = callbackUrl
        val encodedCallback = URLEncoder.encode(callback, "UTF-8")
        val params = mutableMapOf(
            "oauth_nonce" to nonce,
            "oauth_callback" to callback,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            "oauth_consumer_key" to apiKey,
            "oauth_version" to "1.0"
        )
        // This check is repeated for the header below, so oauth_token appears in both or in
        // neither.
        if (token != "") {
            params["oauth_token"] = token
        }
        // extraParam is signed with value "true" but never written into the header, so it must
        // match a parameter the request sends elsewhere, such as a query flag.
        if (extraParam != "") {
            params[extraParam] = "true"
        }
        // The signature only matches if this ordering and encoding equal what the server rebuilds
        // from the received parameters.
        val basestringParams = params.entries.sortedWith(EntryKeyComparator<Any>()).joinToString(separator = "&") { ParamEncoder.INSTANCE.invoke(it) as String }
        // The parameter string is encoded again here, so its own & and = are escaped inside the
        // base string.
        val basestring = "$method&${percentEncode(url)}&${percentEncode(basestringParams)}"
        var signature = ""
        // With a null or empty token secret, the key ends in a bare &.
        val key = if (tokenSecret == null || "" == tokenSecret) {
            "${percentEncode(apiSecret)}&"
        } else {
            "${percentEncode(apiSecret)}&${percentEncode(tokenSecret)}"
        }
        // On NoSuchAlgorithmException or InvalidKeyException the trace is printed, signature stays
        // empty, and the header is still returned with an empty oauth_signature.
        try {
            val signingKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val digest = mac.doFinal(basestring.toByteArray(Charset.forName("UTF-8")))
            signature = encodeBase64Param(digest)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        signature = "$signature".trim()
        var header = "OAuth oauth_consumer_key=\"$apiKey\",oauth_signature_method=\"HMAC-SHA1\",oauth_timestamp=\""
        header += "$timestamp\",oauth_nonce=\"$nonce\",oauth_version=\"1.0\",oauth_callback=\"$encodedCallback"
        header += "\",oauth_signature=\"$signature\""
        if (token != "") {
            header += ",oauth_token=\"$token\""
        }
        return header
    }


    /**
     * Absent email or name fall back to the empty default; an explicit JSON null stays null.
     */
    @com.squareup.moshi.JsonClass(generateAdapter = true)
    data class TwitterEmail(@JvmField val email: String? = "", @JvmField val name: String? = "")

    /**
     * Each callback interface pairs a success method with a no-argument onError, so failures reach
     * the caller without detail.
     */
    interface TokenCallback {
        fun onToken(token: String, secret: String)
        fun onError()
    }

    interface ParamsCallback {
        @Throws(UnsupportedEncodingException::class)
        fun onParams(authUrl: String, token: String, secret: String, result: String)
        fun onError()
    }

    interface LoginCallback {
        fun onLogin(id: String, email: String, name: String)
        fun onError()
    }

    interface TwitterApi {
        @Headers("Content-Type: text/html;charset=utf-8")
        @POST("oauth/request_token")
        fun requestToken(@Header("Authorization") authorization: String?): Call<ResponseBody>

        @GET("/1.1/account/verify_credentials.json")
        fun verifyCredentials(@Header("Authorization") authorization: String?, @Query("include_email") encode: Boolean): Call<TwitterEmail>

        /**
         * Token and verifier travel as query parameters, outside the signed Authorization header.
         */
        @POST("oauth/access_token")
        fun accessToken(@Header("Authorization") authorization: String?, @Query("oauth_token") encode: String, @Query("oauth_verifier") verifier: String): Call<ResponseBody>
    }

    /**
     * Logging level NONE logs nothing. Retrofit returns ResponseBody results unparsed, and Moshi
     * decodes TwitterEmail.
     */
    fun createRetrofit(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        val httpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor)

        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        val client = httpClient.build()
        Objects.requireNonNull(client, "client == null")
        builder.client(client)
        builder.addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create())
        return builder.build()
    }
}
