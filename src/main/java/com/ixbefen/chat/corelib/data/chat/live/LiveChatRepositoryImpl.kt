/*
 * Keeps one MutableStateFlow of ChatState for a live chat and updates it from two sides. A
 * background coroutine started in init combines socket connection state with internet connectivity
 * and maps each pair through a reducer. The suspend operations load history, connect, disconnect
 * and send messages. The reducer gets the previous state from the same flow, so each new state can
 * depend on the last one. Most operations catch failures and log them, then either leave the state
 * alone (sends) or replace it with an error state built from the throwable.
 */
package com.ixbefen.chat.corelib.data.chat.live

import app.chat.error.ErrorMapper
import app.chat.mapper.RecordedMessageMapper
import chatapi.LiveChatApiDataSource
import chatsocket.LiveChatSocketDataSource
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatSocketStateAndInternetStatusToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatSocketStateAndInternetStatusToChatStateReducer.LiveChatSocketStateAndSocketStateAndInternetStatus
import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import com.ixbefen.chat.corelib.data.chat.util.toErrorState
import com.ixbefen.chat.corelib.data.util.getOrThrowError
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource
import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.JoinChatRoomEvent
import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger

internal class LiveChatRepositoryImpl(
    private val liveChatSocketDataSource: LiveChatSocketDataSource,
    private val liveChatApiDataSource: LiveChatApiDataSource,
    private val connectivityDataSource: ConnectivityDataSource,
    private val liveChatSocketStateAndSocketStateAndInternetStatusToChatStateReducer: LiveChatSocketStateAndInternetStatusToChatStateReducer,
    private val recordedMessageResponseToChatMapper: RecordedMessageMapper,
    private val throwableToErrorMapper: ErrorMapper,
    defaultDispatcher: CoroutineDispatcher,
) : LiveChatRepository {

    /**
     * Starts as Disconnected with no messages. Every writer in the class assigns value directly,
     * so the most recent write wins.
     */
    private val chatState = MutableStateFlow<ChatState>(ChatState.Disconnected(emptyList()))

    init {
        // The scope is created here and not stored, so nothing in this class cancels the
        // collection. The handler only logs, and once an exception reaches it the collection has
        // ended, so chatState stops following socket and connectivity changes.
        CoroutineScope(defaultDispatcher).launch(ConnectionErrorHandler()) {
            connectSocketStateAndInternetFlowsToChatStateFlow()
        }
    }

    private inner class ConnectionErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception, message = "Error connecting socket and chat flows!")
        }
    }

    private suspend fun connectSocketStateAndInternetFlowsToChatStateFlow() {
        // combine emits only after both flows have emitted at least once. After that it emits on
        // each emission of either flow, pairing it with the latest value of the other.
        combine(
            liveChatSocketDataSource.getConnectionState(),
            connectivityDataSource.statusOnlineFlow,
        ) { liveChatState: LiveChatSocketState, isConnectedToInternet: Boolean ->
            toChatState(
                liveChatSocketState = liveChatState,
                isConnectedToInternet = isConnectedToInternet
            )
        }.collect {
            chatState.value = it
        }
    }

    private suspend fun toChatState(
        liveChatSocketState: LiveChatSocketState,
        isConnectedToInternet: Boolean
    ): ChatState =
        runCatching {
                // previousChatState is read at mapping time, so it includes values written between
                // emissions by operations such as getChatHistory.
                liveChatSocketStateAndSocketStateAndInternetStatusToChatStateReducer.map(
                    LiveChatSocketStateAndSocketStateAndInternetStatus(
                        liveChatSocketState = liveChatSocketState,
                        isConnectedToInternet = isConnectedToInternet,
                        previousChatState = chatState.value,
                    )
                )
            }.onFailure {
                Logger.error(
                    it,
                    message = "Couldn't map ${LiveChatSocketState::class.simpleName} to ${ChatState::class.simpleName}",
                )
            }.recoverCatching {
                // Runs only when the mapping threw. It builds an error state from the current flow
                // value, and any failure of this step is passed on to getOrThrowError with the
                // same mapper.
                it.toErrorState(
                    chatStateFlow = chatState,
                    throwableToErrorMapper = throwableToErrorMapper,
                )
            }.getOrThrowError(throwableToErrorMapper = throwableToErrorMapper)

    override suspend fun getChatHistory(chatId: String) {
        // The outer assignment happens only after the block finishes, so observers first see
        // Loading and then either Connected with the mapped history or Disconnected on failure.
        chatState.value = runCatching {
            chatState.value = ChatState.Loading(emptyList())
            val messages = liveChatApiDataSource.getChatHistoryForShow(chatId)
            ChatState.Connected(
                false,
                chatMessages = recordedMessageResponseToChatMapper.mapIterable(messages.messages)
                    .toList()
            )
        }.onFailure {
            // Only the message is logged, not the throwable itself.
            Logger.warn(
                message = "Failed to fetch chat history",
            )
        }.getOrElse { ChatState.Disconnected(emptyList()) }
    }

    override suspend fun sendReaction(message: SendChatMessage) {
        // Reactions are always sent with isStreamerFollower set to false, whatever the message
        // carries. A failure is only logged and chatState is left untouched.
        runCatching {
            liveChatSocketDataSource.sendMessage(
                SendChatMessageRequest(
                    content = message.content,
                    isStreamerFollower = false,
                    userId = message.userId,
                    username = message.username,
                    showId = message.showId,
                    type = ChatMessageResponseType.REACTION
                )
            )
        }.onFailure {
            Logger.error(it, "Error sending reaction!")
        }
    }

    override suspend fun closeChatRoom() {
        runCatching {
            // Disconnected is set only if disconnect returns normally. If it throws, the onFailure
            // branch writes an error state instead.
            liveChatSocketDataSource.disconnect()
            chatState.value = ChatState.Disconnected(emptyList())
        }.onFailure {
            Logger.error(it, message = "Failed closing chat room socket!")
            chatState.value = it.toErrorState(
                chatStateFlow = chatState,
                throwableToErrorMapper = throwableToErrorMapper,
            )
        }
    }

    /**
     * Returns the backing flow itself, so any holder can write the state as well as observe it.
     */
    override fun getChatState(): MutableStateFlow<ChatState> = chatState

    override suspend fun refreshToken(
        chatId: String,
        userId: String?,
        username: String?
    ) {
        runCatching {
            // The new connection state reaches chatState through the combined flow. Only a thrown
            // failure writes an error state directly here.
            liveChatSocketDataSource.connect(chatId, userId, username)
        }.onFailure {
            Logger.error(
                it,
                message = "Failed refreshing token",
            )
            chatState.value = it.toErrorState(
                chatStateFlow = chatState,
                throwableToErrorMapper = throwableToErrorMapper,
            )
        }
    }

    override suspend fun sendMessage(message: SendChatMessage) {
        // Unlike sendReaction, this passes on the message's own isStreamerFollower flag. A failure
        // is logged without changing chatState.
        runCatching {
            liveChatSocketDataSource.sendMessage(
                SendChatMessageRequest(
                    content = message.content,
                    isStreamerFollower = message.isStreamerFollower,
                    userId = message.userId,
                    username = message.username,
                    showId = message.showId,
                    type = ChatMessageResponseType.MESSAGE
                )
            )
        }.onFailure {
            Logger.error(it, "Error sending message!")
        }
    }

    override suspend fun joinChatRoom(event: JoinChatRoomEvent) {
        // Failures here are not caught and propagate to the caller, and chatState is not changed
        // by this call.
        liveChatApiDataSource.joinChatRoom(
            chatId = event.showId,
            streamerId = event.streamerId,
            userId = event.userId,
            username = event.username,
        )
    }
}
