/*
 * Carries out the last step of an HTTP call on one exchange. It hands the request to the exchange
 * and writes the body through the ExchangeCodec, unless a 100-continue wait already produced a
 * response. It then finishes the request, reads responses until a non-informational status
 * arrives, and attaches the body. A send-side IOException may be held back so that a response the
 * server already sent can still be read; it resurfaces only if reading also fails.
 */
package app.network.http

import cs.B_2
import cs.t_2
import app.network.http.h_2
import okhttp3.internal.http2.ConnectionShutdownException
import java.io.IOException
import java.net.ProtocolException

class CallInterceptor(private val forWebSocket: Boolean) : t_2 {
    @Throws(IOException::class)
    override fun a(chain: h_2): B_2 {
        // The exchange is required; a null chain.d throws a NullPointerException.
        val exchange = chain.d!!
        val codec: ExchangeCodec = exchange.d
        val call = exchange.a
        val request = chain.e
        val requestBody = request.d
        val sentRequestMillis = System.currentTimeMillis()
        var responseBuilder: B_2.a_2? = null
        var sendRequestException: IOException? = null
        try {
            exchange.h(request)
            if (!hs.g_2.a(request.b) || requestBody == null) {
                call.h(exchange, true, false, null)
            } else {
                // With Expect: 100-continue, pending request data is flushed and exchange.f(true)
                // is read before any body is written. A non-null result means the body is skipped.
                if ("100-continue".equals(
                        request.b("Expect"),
                        ignoreCase = true
                    )
                ) {
                    try {
                        codec.flushRequest()
                    } catch (ioException: IOException) {
                        exchange.g(ioException)
                        throw ioException
                    }
                    responseBuilder = exchange.f(true)
                }
                // With no early reply, the body is streamed into the codec's sink sized by
                // contentLength. The sink is closed before finishRequest runs.
                if (responseBuilder == null) {
                    val contentLength = requestBody.a()
                    val requestBodySink = codec.createRequestBody(request, contentLength)
                    val bufferedRequestBody = us.v_2.a(exchange.a_2(requestBodySink, contentLength))
                    requestBody.e(bufferedRequestBody)
                    bufferedRequestBody.close()
                } else {
                    // The body is skipped here. When exchange.c().m is null, the connection is
                    // barred from taking further exchanges.
                    call.h(exchange, true, false, null)
                    if (exchange.c().m == null) {
                        codec.getConnection().noNewExchanges()
                    }
                }
            }
            try {
                codec.finishRequest()
            } catch (ioException: IOException) {
                exchange.g(ioException)
                throw ioException
            }
        } catch (ioException: IOException) {
            // Shutdown errors, and any failure while exchange.e is false, propagate at once.
            // Otherwise the error is kept and reading the response is still attempted.
            if (ioException is ConnectionShutdownException) {
                throw ioException
            }
            if (!exchange.e) {
                throw ioException
            }
            sendRequestException = ioException
        }
        try {
            if (responseBuilder == null) {
                // Reads with expectContinue false, so a non-null builder is required.
                responseBuilder = exchange.f(false)!!
            }
            responseBuilder.a = request
            responseBuilder.e = exchange.c().g
            responseBuilder.k = sentRequestMillis
            responseBuilder.l = System.currentTimeMillis()
            var build = responseBuilder.a()
            // For example, statuses 100, then 103, then 200 loop twice and return the 200. A 101
            // exits the loop.
            var i = build.v
            // Skip informational responses other than 101 until a final one arrives.
            while (i == 100 || i in 102..199) {
                val readResponseHeaders2 = exchange.f(false)!!
                readResponseHeaders2.a = request
                readResponseHeaders2.e = exchange.c().g
                readResponseHeaders2.k = sentRequestMillis
                readResponseHeaders2.l = System.currentTimeMillis()
                build = readResponseHeaders2.a()
                i = build.v
            }
            // A WebSocket upgrade keeps the 101 response as passed through ds.b_2.a. Every other
            // response gets its body from exchange.e and a NoOpEventListener.
            val response: B_2 = if (forWebSocket && i == 101) {
                ds.b_2.a(build)
            } else {
                val responseBody = exchange.e(build)
                val builder = build.c()
                builder.g = responseBody
                builder.n = NoOpEventListener()
                builder.a()
            }
            // A Connection: close header on either the request or the response stops the
            // connection from taking further exchanges.
            if ("close".equals(
                    response.d.b("Connection"),
                    ignoreCase = true
                ) || "close".equals(B_2.b(response, "Connection"), ignoreCase = true)
            ) {
                codec.getConnection().noNewExchanges()
            }
            // Responses with status 204 or 205 must carry no body, so a positive value from
            // response.y.b() is rejected.
            if ((i == 204 || i == 205) && response.y.b() > 0L) {
                throw ProtocolException(
                    "HTTP " + i + " had non-zero Content-Length: " + response.y.b()
                )
            }
            return response
        } catch (ioException: IOException) {
            // The earlier send failure is thrown in preference, carrying the read failure as
            // suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(ioException)
                throw sendRequestException
            }
            throw ioException
        }
    }
}
