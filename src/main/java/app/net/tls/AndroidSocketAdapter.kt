/*
 * Adapts TLS socket setup to Android's SSLSockets API. Before the handshake it turns on session
 * tickets and sets the ALPN protocol names. After the handshake it reads back the protocol that
 * was negotiated.
 */
package app.net.tls

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/** android.net.ssl.SSLSockets */
class AndroidSocketAdapter : SocketAdapter {
    override val isAvailable: Boolean
        // Supported on API 29+
        get() = Build.VERSION.SDK_INT >= 29

    override fun isSupportedSocket(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = try {
        // A null or empty negotiated protocol becomes null, and so does an
        // UnsupportedOperationException thrown by the socket.
        sslSocket.applicationProtocol.takeIf { it != null && it != "" }
    } catch (ignored: UnsupportedOperationException) {
        null
    }

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters are read, changed and then assigned back, so the new
            // applicationProtocols take effect on the socket.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }
}
