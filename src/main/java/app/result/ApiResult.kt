package app.result

import java.io.IOException

/**
 * Outcome of an API call: the body of a 2xx answer, the error body of any other answer, a
 * transport failure, or anything else that went wrong.
 */
sealed class ApiResult<out S : Any, out E : Any> {
    data class Success<S : Any>(val value: S) : ApiResult<S, Nothing>()

    data class Failure<E : Any>(val body: E?, val code: Int) : ApiResult<Nothing, E>()

    data class NetworkError(val error: IOException) : ApiResult<Nothing, Nothing>()

    data class Unknown(val error: Throwable?) : ApiResult<Nothing, Nothing>()
}
