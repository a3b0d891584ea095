package app.socket2

import app.di.CoroutineScope
import app.mapper3.CoroutineScopeFactory
import app.mapper3.DefaultDispatcher
import de.galronia.app.data.zenvivel.datasource.socket.StreamingShowsSocketListener
import http.Request
import http.SocketClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import websocket.DebugInformationDialogViewModel

class SocketConnectionImpl(
    private val client: SocketClient,
    ioDispatcher: DefaultDispatcher,
) :
    SocketConnection {

    val scope: CoroutineScope = CoroutineScopeFactory.create(ioDispatcher)
    var session: DebugInformationDialogViewModel? = null
    /**
     * With no replay or buffer, a message emitted while nothing collects is dropped.
     */
    val messages = MutableSharedFlow<String>()

    override fun close() {
        // 1000 is the normal-closure WebSocket status code. Clearing session makes a repeated
        // close do nothing.
        session?.close(1000, "Socket closed on demand")
        session = null
    }

    override fun open() {
        val builder = Request.Builder()
        builder.url("wss://websocket.core.example")
        session = client.newWebSocket(
            Request(builder),
            StreamingShowsSocketListener(this)
        )
    }

    override fun observeMessages(): Flow<String> {
        // A read-only view, so callers can collect but not emit.
        return messages.asSharedFlow()
    }
}
