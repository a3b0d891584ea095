package app.socket

import app.di.factories.ReadOnlyStateFlow

/**
 * Interface used to control the websocket connection
 */
interface SocketConnection {
    /**
     * Read-only so consumers can observe the socket but only the implementation can replace it.
     */
    val socket: ReadOnlyStateFlow<WebSocket?>
    fun connect()
    fun disconnect()
}
