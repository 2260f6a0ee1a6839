/*
 * Runs one of two jobs chosen by kind: kinds 0 and 1 show a question dialog through AppHelper, and
 * kind 2 downloads a JSON object and hands one value back to a waiting thread. Both constructors
 * fill the same generic fields, and run casts them back to the types its branch expects. For kind
 * 2, the caller shares the result holder, lock and condition, and can read the result once the
 * condition is signalled.
 */
package billing

import android.util.Log
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import security.PublicKeyClient
import helper.AppHelper

class KeyFetchTask : Runnable {

    /**
     * Stores ok as kid, cancel as first, message as second, host as owner and token as extra,
     * while kind selects the branch in run.
     */
    constructor(ok: String?, cancel: String?, message: String?, host: WebBridge?, token: String?, kind: Int) {
        this.kind = kind
        this.kid = ok
        this.first = cancel
        this.second = message
        this.owner = host
        this.extra = token
    }

    /**
     * Always sets kind 2, with the URL in first, the result holder in second, the lock in extra
     * and the condition in owner.
     */
    constructor(url: URL, result: Ref.ObjectRef<String?>?, kid: String?, lock: ReentrantLock?, condition: Condition?) {
        this.kid = kid
        this.first = url
        this.second = result
        this.extra = lock
        this.owner = condition
        this.kind = 2
    }

    override fun run() {
        when (kind) {
            0 -> {
                val frag = first as String
                val cb = second as String
                val arc = owner as WebBridge
                val token = extra as String
                AppHelper(6)
                AppHelper.showQuestion(
                    kid,
                    frag,
                    cb,
                    arc.context,
                    UrlDialogListener(token, arc)
                )
                return
            }
            1 -> {
                val frag = first as String
                val cb = second as String
                val arc = owner as WebBridge
                val token = extra as String
                AppHelper(6)
                // Differs from kind 0 only in the UrlDialogListener argument order.
                AppHelper.showQuestion(
                    kid,
                    frag,
                    cb,
                    arc.context,
                    UrlDialogListener(arc, token)
                )
                return
            }
            else -> {
                // Reads the key for [kid] from the endpoint, then wakes the thread waiting on the condition.
                val url = first as URL
                @Suppress("UNCHECKED_CAST")
                val result = second as Ref.ObjectRef<String?>
                val lock = extra as ReentrantLock
                val condition = owner as Condition
                val conn = url.openConnection() as HttpURLConnection
                try {
                    try {
                        val text = conn.inputStream.bufferedReader().readText()
                        conn.inputStream.close()
                        // optString returns an empty string when kid is absent, so a successful
                        // parse never leaves element null; a failed read or parse leaves element
                        // unchanged.
                        result.element = JSONObject(text).optString(kid)
                    } catch (e: Exception) {
                        // A failure is only logged, tagged with the class name of PublicKeyClient.
                        Log.d(PublicKeyClient::class.java.name, e.message ?: "Error getting public key")
                    }
                } finally {
                    conn.disconnect()
                    // Condition.signal requires holding the lock, and it runs in finally so the
                    // waiter is woken even when the read fails.
                    lock.withLock { condition.signal() }
                }
            }
        }
    }

    /**
     * The meaning of each slot depends on kind; for example, first is a String for kinds 0 and 1
     * but a URL for kind 2.
     */
    @JvmField
    val kid: String?
    @JvmField
    val first: Serializable?
    @JvmField
    val second: Serializable?
    @JvmField
    val owner: Any?
    @JvmField
    val extra: Serializable?
    @JvmField
    val kind: Int
}
