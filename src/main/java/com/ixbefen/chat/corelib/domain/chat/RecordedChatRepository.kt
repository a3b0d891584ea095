package com.ixbefen.chat.corelib.domain.chat

import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import kotlinx.coroutines.flow.MutableStateFlow

/** The replayed chat of recorded shows, one room per show id. */
interface RecordedChatRepository {
    suspend fun connect(showInformation: RecordedShowInformation)

    suspend fun closeRoom(roomId: String)

    fun observeChatState(showId: String): MutableStateFlow<ChatState>

    suspend fun resume(roomId: String)

    suspend fun pause(roomId: String)
}
