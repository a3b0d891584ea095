/*
 * Keeps one chat room state per show id and fills each room's chat state flow from the recorded
 * chat messages data source. Connecting a show creates its room first. It then launches a
 * collector on a new default-dispatcher scope, which maps each socket state through the reducer,
 * and only then asks the data source to connect. Close, pause and resume pass the room id to the
 * data source. Their failures are logged and written into that room's flow as an error state. The
 * room list is shared across coroutines and is locked on this instance in getOrCreateRoom and
 * closeRoom.
 */
package com.ixbefen.chat.corelib.data.chat.recorded

import com.ixbefen.chat.corelib.domain.chat.RecordedChatRepository
import recordedchat.RecordedChatMessagesDataSource
import app.chat.error.ErrorMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger2
import com.ixbefen.chat.corelib.data.chat.recorded.mapper.RecordedChatSocketStateAndCurrentMessagesToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.recorded.mapper.RecordedChatSocketStateAndCurrentMessagesToChatStateReducer.RecordedChatSocketStateAndCurrentMessages
import com.ixbefen.chat.corelib.data.chat.recorded.model.ChatRoomState
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.data.chat.util.stateErrors
import com.ixbefen.chat.corelib.data.chat.util.toErrorState
import com.ixbefen.chat.corelib.data.util.getOrThrowError
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class RecordedChatRepositoryImpl(
    private val recordedChatMessagesDataSource: RecordedChatMessagesDataSource,
    private val recordedChatSocketStateAndCurrentMessagesToChatStateReducer:
    RecordedChatSocketStateAndCurrentMessagesToChatStateReducer,
    private val throwableToErrorMapper: ErrorMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : RecordedChatRepository {

    /**
     * Rooms are matched by showId, and getOrCreateRoom adds at most one room per id because find
     * and add run under the same lock.
     */
    private val chatRooms = mutableListOf<ChatRoomState>()

    override suspend fun connect(showInformation: RecordedShowInformation) {
        // The room must exist before anything can fail, because handleChatError silently ignores
        // ids that have no room.
        getOrCreateRoom(roomId = showInformation.showId)
        connectRecordedChatSocketFlowToChatStateFlow(
            showId = showInformation.showId,
            onError = { throwable ->
                Logger2.e(throwable, "Failed collecting recorded chat messages!")
                CoroutineScope(defaultDispatcher).launch {
                    handleChatError(roomId = showInformation.showId, throwable = throwable)
                }
            },
        )
        // Connecting happens after the collector is launched, and a failure here leaves that
        // collector running.
        runCatching { recordedChatMessagesDataSource.connect(showInformation) }.onFailure {
            Logger2.e(it, "Failed connecting to recorded chat room!")
            handleChatError(roomId = showInformation.showId, throwable = it)
        }
    }

    override suspend fun closeRoom(roomId: String) {
        // The room is removed only when disconnect succeeds; on failure it stays listed so the
        // error state can be written into its flow.
        runCatching { recordedChatMessagesDataSource.disconnect(roomId) }
            .onSuccess {
                synchronized(this@RecordedChatRepositoryImpl) {
                    chatRooms.find { room -> room.showId == roomId }?.let(chatRooms::remove)
                }
            }
            .onFailure {
                Logger2.e(it, "Failed closing recorded chat room!")
                handleChatError(roomId = roomId, throwable = it)
            }
    }

    /**
     * Observing a show before connect creates its room, so the returned flow is the same instance
     * that later receives the collected states.
     */
    override fun observeChatState(showId: String): MutableStateFlow<ChatState> =
        getOrCreateRoom(roomId = showId).chatStateFlow

    @Synchronized
    private fun getOrCreateRoom(roomId: String): ChatRoomState {
        // Concurrent calls for one id return the same room, because the whole lookup-or-add holds
        // the instance lock.
        return chatRooms.find { room ->
            room.showId == roomId
        } ?: ChatRoomState.RecordedChatRoomState(showId = roomId).also(
            chatRooms::add,
        )
    }

    override suspend fun resume(roomId: String) {
        runCatching { recordedChatMessagesDataSource.resume(roomId) }.onFailure {
            Logger2.e(it, "Failed resuming recorded chat room!")
            handleChatError(roomId = roomId, throwable = it)
        }
    }

    override suspend fun pause(roomId: String) {
        runCatching { recordedChatMessagesDataSource.pause(roomId) }.onFailure {
            Logger2.e(it, "Failed pausing recorded chat room!")
            handleChatError(roomId = roomId, throwable = it)
        }
    }

    private suspend fun handleChatError(roomId: String, throwable: Throwable) {
        // With no matching room the error is dropped. Otherwise the new error state is built from
        // the room's current flow.
        chatRooms.find { room -> room.showId == roomId }?.run {
            chatStateFlow.value = throwable.toErrorState(
                chatStateFlow = chatStateFlow,
                throwableToErrorMapper = throwableToErrorMapper,
            )
        }
    }

    // Pushes the socket states of the show's room into its chat state flow on the default dispatcher.
    private fun connectRecordedChatSocketFlowToChatStateFlow(
        showId: String,
        onError: (Throwable) -> Unit = {},
    ) {
        // The scope is not stored, so collection stops only when the messages flow completes or
        // throws. A throw reaches onError through the handler.
        CoroutineScope(defaultDispatcher).launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
            val roomState = getOrCreateRoom(roomId = showId)
            recordedChatMessagesDataSource.getMessages(showId).collect { recordedChatSocketState ->
                roomState.chatStateFlow.value = recordedChatSocketState.toChatState(roomState = roomState)
            }
        }
    }

    // A failed mapping is turned into an error state of the room's chat state.
    private suspend fun RecordedChatSocketState.toChatState(
        roomState: ChatRoomState,
    ): ChatState {
        // The reducer receives the current messages and reaction taken from the room's flow, so
        // each new state builds on the previous one.
        val chatState = runCatching {
            recordedChatSocketStateAndCurrentMessagesToChatStateReducer.map(
                RecordedChatSocketStateAndCurrentMessages(
                    recordedChatSocketState = this@toChatState,
                    currentMessageList = roomState.chatStateFlow.stateErrors(),
                    currentChatReaction = roomState.chatStateFlow.value.chatReaction,
                ),
            )
        }.onFailure {
            Logger2.e(it, "Couldn't map ${RecordedChatSocketState::class.simpleName} to ${ChatState::class.simpleName}")
        }.recoverCatching {
            it.toErrorState(
                chatStateFlow = roomState.chatStateFlow,
                throwableToErrorMapper = throwableToErrorMapper,
            )
        }

        // If building the error state also fails, the result passed here is still a failure, and
        // it is resolved with the same mapper.
        return chatState.getOrThrowError(
            throwableToErrorMapper = throwableToErrorMapper,
        )
    }
}
