/*
 * Interceptor that tags offer and order requests of the mobile order API with an X-OrderSource:
 * MOBILE header and passes every other request through unchanged.
 */
package app.network2

import okhttp3.internal.http2.Header
import app.util.collections.addHeaders
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class OrderSourceInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val url = request.url.toString()
        val urlToCheck: List<String> = listOf(
            "os/api/mobile/offers",
            "os/api/mobile/orders",
        )

        // This is a case-sensitive substring test on the whole URL, query included.
        // "…/os/api/mobile/orders/42" matches, as would any URL that merely contains either path
        // text.
        if (urlToCheck.any { u ->
                url.contains(u, false)
            }) {
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeaders(
                Header("X-OrderSource", "MOBILE"),
            )
            val modifiedRequest = requestBuilder.build()
            return chain.proceed(modifiedRequest)
        }

        return chain.proceed(request)
    }
}
