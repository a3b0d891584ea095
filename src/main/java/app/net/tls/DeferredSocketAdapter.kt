/*
 * Puts off choosing a concrete SocketAdapter until a socket arrives. The factory decides whether a
 * socket matches, and the first matching socket makes it create the delegate, which is cached.
 */
package app.net.tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DeferredSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory,
) : SocketAdapter {
    var delegate: SocketAdapter? = null

    /**
     * Always reports true, because the real check is made per socket through the factory.
     */
    override val isAvailable = true

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = socketAdapterFactory
        .matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        getDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    @Synchronized
    fun getDelegate(socket: SSLSocket): SocketAdapter? {
        // Once delegate is set, it is returned for every socket without asking the factory again.
        // Until then, a non-matching socket gets null, and configuring or reading the protocol
        // does nothing.
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createDelegate(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        /**
         * Returns true if this adapter can be used with `sslSocket`.
         */
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        /**
         * Returns a new SocketAdapter for use with `sslSocket`.
         */
        fun createDelegate(sslSocket: SSLSocket): SocketAdapter
    }
}
