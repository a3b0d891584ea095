/*
 * Defines the codec an exchange uses to write a request and read its response. Outgoing, it writes
 * headers, opens a body sink, then flushes and finishes the request. Incoming, it reads headers,
 * reports the content length and opens a body source.
 */
package app.network.http

import cs.B_2
import cs.x_2
import java.io.IOException

internal interface ExchangeCodec {
    /**
     * Connection view exposed by the codec; CallInterceptor calls noNewExchanges on it.
     */
    interface CodecConnection {
        fun cancel()
        fun getSink(): cs.E_2
        fun noNewExchanges()
        fun onFailure(call: gs.l_2, iOException: IOException?)
    }

    fun cancel()
    @Throws(IOException::class)
    fun createRequestBody(request: x_2, contentLength: Long): us.E_2
    @Throws(IOException::class)
    fun finishRequest()
    @Throws(IOException::class)
    fun flushRequest()
    fun getConnection(): CodecConnection
    fun getDuplex(): Boolean
    @Throws(IOException::class)
    fun openResponseBodySource(response: B_2): us.F_2
    @Throws(IOException::class)
    fun `readResponseHeaders`(expectContinue: Boolean): B_2.a_2?
    @Throws(IOException::class)
    fun reportedContentLength(response: B_2): Long
    @Throws(IOException::class)
    fun `writeRequestHeaders`(request: x_2)
}
