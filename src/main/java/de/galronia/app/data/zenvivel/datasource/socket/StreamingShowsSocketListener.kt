/*
 * Turns OkHttp websocket callbacks into events on the handler's message flow. On open it asks for
 * the stream status. Text frames become OnNewMessage events. A close or a failure clears the
 * handler's session and then emits OnSocketClosed or OnFailure. Each emit runs in a coroutine
 * launched on the handler's scope, so the callback thread never has to suspend.
 */
package de.galronia.app.data.zenvivel.datasource.socket

import app.socket2.SocketConnectionImpl
import okhttp3.Response
import okhttp3.WebSocketListener
import timber.log.Timber
import kotlinx.coroutines.launch
import okio.ByteString
import okhttp3.WebSocket

class StreamingShowsSocketListener(private val handler: SocketConnectionImpl) :
    WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Ask the server for the current stream status as soon as the socket is open.
        webSocket.send(
            """
{
    "action": "STREAM_STATUS",
    "payload": {}
}
        """.trimIndent(),
        )
    }

    /**
     * Binary frames are dropped, so only text frames reach the flow.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {}
    override fun onMessage(webSocket: WebSocket, text: String) {
        handler.scope.launch {
            handler.messages.emit(SocketEvent.OnNewMessage(text))
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answering the peer's close finishes the closing handshake, after which onClosed runs.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // The session is cleared before the launch, so anyone handling the close event already
        // sees no live session.
        handler.session = null
        handler.scope.launch {
            handler.messages.emit(SocketEvent.OnSocketClosed(code))
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Timber.e(t, "Streaming Show socket has been closed due to an error.")
        // The session is cleared here too, because a failure can end the socket without onClosed
        // running.
        handler.session = null
        handler.scope.launch {
            handler.messages.emit(SocketEvent.OnFailure)
        }
    }
}
