/*
 * Only the chat state is exposed synchronously, as a flow; every other operation suspends, and the
 * user id and username may be null on a token refresh.
 */
package com.ixbefen.chat.corelib.domain.chat

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.JoinChatRoomEvent
import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import kotlinx.coroutines.flow.MutableStateFlow

/** The chat of a live show: its state, history, messages, reactions and room. */
interface LiveChatRepository {
    /**
     * The return type is mutable, so whoever holds it can write the state as well as read it.
     */
    fun getChatState(): MutableStateFlow<ChatState>

    suspend fun getChatHistory(chatId: String)

    suspend fun refreshToken(chatId: String, userId: String?, username: String?)

    suspend fun sendMessage(message: SendChatMessage)

    suspend fun sendReaction(message: SendChatMessage)

    suspend fun joinChatRoom(event: JoinChatRoomEvent)

    suspend fun closeChatRoom()
}
