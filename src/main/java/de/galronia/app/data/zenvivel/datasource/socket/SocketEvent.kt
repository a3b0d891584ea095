/*
 * Models what the socket reports to consumers: a text message, a close with its code, or a
 * failure.
 */
package de.galronia.app.data.zenvivel.datasource.socket

sealed class SocketEvent {
    data class OnNewMessage(val text: String) : SocketEvent()
    data class OnSocketClosed(val code: Int) : SocketEvent()
    data object OnFailure : SocketEvent()
}
