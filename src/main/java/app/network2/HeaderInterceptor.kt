/*
 * Copies each outgoing request, adds the config's fixed headers and then its addHeaders hook, and
 * proceeds. Any response with status 400 or above (404, but not 304) is passed to a new
 * ErrorResponseHandler before being returned.
 */
package app.network2

import app.network.error.ErrorResponseHandler
import app.util.collections.addHeaders
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor(private val config: ApiConfig) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder = chain.request().newBuilder()
        request.addHeaders(*config.headers)
        val headersAddedRequestBuilder = config.addHeaders(request)
        val response = chain.proceed(headersAddedRequestBuilder.build())
        val errorResponseHandler = ErrorResponseHandler(config)
        if (response.code >= 400) {
            errorResponseHandler(response)
        }
        return response
    }
}
