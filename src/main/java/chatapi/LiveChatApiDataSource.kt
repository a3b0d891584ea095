package chatapi

import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse

/** The live chat's HTTP calls: the messages of a show so far, and joining its chat room. */
interface LiveChatApiDataSource {
    suspend fun getChatHistoryForShow(chatId: String): RecordedChatMessagesResponse

    suspend fun joinChatRoom(chatId: String, streamerId: String, userId: String, username: String?)
}
