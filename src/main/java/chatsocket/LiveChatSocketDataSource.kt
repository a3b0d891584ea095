package chatsocket

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import kotlinx.coroutines.flow.StateFlow

/** The live chat's web socket: connects to a show's chat room, sends messages, reports its state. */
interface LiveChatSocketDataSource {
    fun getConnectionState(): StateFlow<LiveChatSocketState>

    suspend fun connect(showId: String, viewerId: String?, username: String?)

    suspend fun sendMessage(request: SendChatMessageRequest)

    suspend fun disconnect()
}
