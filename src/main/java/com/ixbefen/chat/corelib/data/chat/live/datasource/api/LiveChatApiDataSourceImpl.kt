package com.ixbefen.chat.corelib.data.chat.live.datasource.api

import com.ixbefen.chat.corelib.data.chat.live.model.JoinChatRoomEventBody
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import app.data.database.ProviderDispatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import source.LiveChatApiDataSource

public class LiveChatApiDataSourceImpl(
    private val liveChatServiceCreator: ProviderDispatch,
    private val ioDispatcher: CoroutineDispatcher
) : LiveChatApiDataSource {

    /**
     * Runs the history request on ioDispatcher so callers may invoke it from any dispatcher.
     */
    override suspend fun getChatHistoryForShow(chatId: String): RecordedChatMessagesResponse   = withContext(ioDispatcher) {
        liveChatServiceCreator().getLiveChatMessages(chatId)
    }

    override suspend fun joinChatRoom(
        chatId: String,
        message: String,
        user: String,
        fingerprint: String?
    ) {
        // JoinChatRoomEventBody takes user, fingerprint, message in that order, unlike this
        // method's parameters; fingerprint may be null.
        liveChatServiceCreator().joinChatRoom(
            chatId,
            JoinChatRoomEventBody(user, fingerprint, message)
        )
    }
}
