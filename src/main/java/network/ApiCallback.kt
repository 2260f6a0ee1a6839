package network

/** Outcome of a purchase-server call: a message on success, a code and message on failure. */
interface ApiCallback {
    fun onSuccess(message: String)

    fun onFailure(code: String, message: String)
}
