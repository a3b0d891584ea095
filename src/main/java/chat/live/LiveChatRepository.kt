/*
 * Contract for a live chat connection: connection state is observed through a StateFlow, and
 * joining, sending messages and disconnecting are suspending calls.
 */
package chat.live

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import kotlinx.coroutines.flow.StateFlow

interface LiveChatRepository {
    fun getConnectionState():StateFlow<LiveChatSocketState>
    suspend fun joinChat(chatId:String, chatType: String?, roomId:String?)
    suspend fun sendMessage(message: SendChatMessageRequest)
    suspend fun disconnect()
}
