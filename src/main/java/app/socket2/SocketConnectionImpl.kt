/*
 * Opens an OkHttp WebSocket and exposes its events to subscribers through a shared flow. The
 * listener receives this instance, which gives it access to messages and session. close shuts the
 * session and clears the reference.
 */
package app.socket2

import app.mapper3.DefaultDispatcher
import de.galronia.app.data.zenvivel.datasource.socket.SocketEvent
import de.galronia.app.data.zenvivel.datasource.socket.StreamingShowsSocketListener
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SocketConnectionImpl(
    private val client: OkHttpClient,
    ioDispatcher: DefaultDispatcher,
) :
    SocketConnection {

    val scope: CoroutineScope = CoroutineScope(ioDispatcher)
    var session: WebSocket? = null
    /**
     * With default settings there is no replay, so collectors see only events emitted after they
     * subscribe.
     */
    val messages = MutableSharedFlow<SocketEvent>()

    override fun close() {
        // 1000 is the WebSocket normal-closure code; if no session exists, nothing is closed.
        session?.close(1000, "Socket closed on demand")
        session = null
    }

    override fun open() {
        val builder = Request.Builder()
        // Setting: the local backend stand-in sets backend.socket.url to its own live-status socket.
        builder.url(System.getProperty("backend.socket.url") ?: "wss://websocket.core.example")
        session = client.newWebSocket(
            builder.build(),
            StreamingShowsSocketListener(this)
        )
    }

    override fun observeMessages(): Flow<SocketEvent> {
        return messages.asSharedFlow()
    }
}
