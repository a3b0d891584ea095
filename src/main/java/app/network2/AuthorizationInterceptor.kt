/*
 * OkHttp interceptor that rebuilds every outgoing request with a bearer Authorization header and
 * forwards that copy down the chain.
 */
package app.network2

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // header() replaces any Authorization value the request already carries instead of adding
        // a second one.
        requestBuilder.header(
            "Authorization",
            "Bearer %s".format("<API_TOKEN>")
        )
        return chain.proceed(
            requestBuilder.build()
        )
    }
}
