/*
 * Plugs into Retrofit so that a service method declared as Call<ApiResult<S, E>> gets a wrapped
 * call. The wrapped call always delivers a successful Response holding an ApiResult. The factory
 * reads S and E from the declared type and finds a converter for E. ApiResultCall then maps a 2xx
 * with a body to Success, other HTTP codes to Failure with the converted error body, IOException
 * to NetworkError, and any other throwable to Unknown.
 */
package app.result

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets service methods return ApiResult: every answer and failure becomes a value. */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next factory, so any other return type is left to
        // the other factories.
        if (getRawType(returnType) != Call::class.java) return null
        // For Call<ApiResult<LocalizedVO, Any>>, this gives ApiResult<LocalizedVO, Any>. types[0]
        // is then LocalizedVO and types[1] is Any.
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != ApiResult::class.java) return null
        val types = (resultType as ParameterizedType).actualTypeArguments
        // Looked up once per service method. A null skipPast starts from the first registered
        // converter, and the first one that handles E is used.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, types[1], annotations)
        return object : CallAdapter<Any, Call<ApiResult<Any, Any>>> {
            // The delegate parses 2xx bodies as S, so Retrofit's converters never see ApiResult
            // itself.
            override fun responseType(): Type = types[0]
            override fun adapt(call: Call<Any>): Call<ApiResult<Any, Any>> = ApiResultCall(call, errorConverter)
        }
    }
}

private class ApiResultCall(
    private val delegate: Call<Any>,
    private val errorConverter: Converter<ResponseBody, Any>,
) : Call<ApiResult<Any, Any>> {

    override fun enqueue(callback: Callback<ApiResult<Any, Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Every HTTP answer, including 4xx and 5xx, reaches the callback as a successful
                // Response. Callers inspect the ApiResult instead.
                callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // IOException covers connection and timeout failures. Anything else, such as an
                // exception thrown while converting the body, becomes Unknown.
                val result = if (t is IOException) ApiResult.NetworkError(t) else ApiResult.Unknown(t)
                callback.onResponse(this@ApiResultCall, Response.success(result))
            }
        })
    }

    private fun toResult(response: Response<Any>): ApiResult<Any, Any> {
        val body = response.body()
        if (response.isSuccessful) {
            // A 2xx with no body, such as a 204, has no S to return, so it becomes Unknown with a
            // null error.
            return if (body != null) ApiResult.Success(body) else ApiResult.Unknown(null)
        }
        val errorBody = try {
            // An error body of length 0 is not converted, and any conversion exception is
            // swallowed. Failure may therefore carry a null body, but it always carries the HTTP
            // code.
            response.errorBody()?.let { if (it.contentLength() == 0L) null else errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return ApiResult.Failure(errorBody, response.code())
    }

    /**
     * Unlike enqueue, an IOException thrown by delegate.execute propagates to the caller instead
     * of becoming NetworkError.
     */
    override fun execute(): Response<ApiResult<Any, Any>> = Response.success(toResult(delegate.execute()))
    /**
     * The clone wraps a clone of the delegate, so the copy can run again with the same error
     * converter.
     */
    override fun clone(): Call<ApiResult<Any, Any>> = ApiResultCall(delegate.clone(), errorConverter)
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
