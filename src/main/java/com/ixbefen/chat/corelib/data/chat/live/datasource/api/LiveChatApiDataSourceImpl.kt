/*
 * Implements LiveChatApiDataSource on a ChatApi obtained from the creator function. Fetching the
 * chat history is moved onto the injected IO dispatcher and its response is returned unchanged.
 * Joining a room calls the service in the caller's own coroutine context, packing the ids and name
 * into a JoinChatRoomEventBody.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.api

import com.ixbefen.chat.corelib.data.chat.live.model.JoinChatRoomEventBody
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import app.chat.api.ChatApi
import chatapi.LiveChatApiDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

public class LiveChatApiDataSourceImpl(
    private val liveChatServiceCreator: () -> ChatApi,
    private val ioDispatcher: CoroutineDispatcher
) : LiveChatApiDataSource {

    /**
     * The creator is called again on every request rather than once per data source.
     */
    override suspend fun getChatHistoryForShow(chatId: String): RecordedChatMessagesResponse   = withContext(ioDispatcher) {
        liveChatServiceCreator().getLiveChatMessages(chatId)
    }

    override suspend fun joinChatRoom(
        chatId: String,
        streamerId: String,
        userId: String,
        username: String?
    ) {
        // JoinChatRoomEventBody takes userId, username, streamerId in that order, unlike this
        // method's parameters; username may be null.
        liveChatServiceCreator().joinChatRoom(
            chatId,
            JoinChatRoomEventBody(userId, username, streamerId)
        )
    }
}
