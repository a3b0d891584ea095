/*
 * When invoked, marks the socket as opened. Only if the session flag is already set does it also
 * publish a Connected state from the data source. Both flags are shared Ref objects, so changes
 * made elsewhere are seen here.
 */
package chat.live

import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.LiveChatWebSocketListener
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import kotlin.jvm.internal.Ref

internal class SocketOpenedCallback(
    val openedFlag: Ref.BooleanRef,
    val socket: LiveChatWebSocketListener,
    val sessionFlag: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        openedFlag.element = true
        if (sessionFlag.element) {
            val dataSource = socket.socketDataSourceImpl
            dataSource.connectionState.value = LiveChatSocketState.Connected(dataSource.sessionFlag)
        }
    }
}
