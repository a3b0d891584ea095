package com.ixbefen.chat.corelib.data.chat.recorded

import com.ixbefen.chat.corelib.data.chat.recorded.model.ChatRoomState
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class RecordedChatRepositoryImpl(
    private val recordedChatMessagesDataSource: RecordedChatMessagesDataSource,
    private val recordedChatSocketStateAndCurrentMessagesToChatStateReducer: RecordedChatSocketStateAndCurrentMessagesToChatStateReducer,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : RecordedChatRepository {

    private val chatRooms: ArrayList<ChatRoomState> = ArrayList()

    /**
     * An unknown id yields a single null, and this flow does not pick up a room connected later.
     */
    override fun observeChatState(id: RecordedShowId): Flow<RecordedShowChatState?> = chatRooms.firstOrNull { it.showId == id }
        ?.chatStateFlow ?: flowOf(null)

    override suspend fun closeRoom(id: RecordedShowId) {
        val roomState = chatRooms.firstOrNull { it.showId == id } ?: throw NullPointerException("Unknown room $id")
        roomState.job.cancel()
        chatRooms.remove(roomState)
    }

    override suspend fun connect(showInformation: RecordedShowInformation) {
        // The room is registered before connecting so that observeChatState and the per-emission
        // lookup below can find it.
        chatRooms += ChatRoomState(
            chatStateFlow = MutableStateFlow(null),
            showId = showInformation.id,
            job = SupervisorJob(),
        )
        recordedChatMessagesDataSource.connect(showInformation)
        // Suspends until the socket flow completes or throws, so the caller stays inside connect
        // for the whole session.
        connectRecordedChatSocketFlowToChatStateFlow(showInformation.id)
    }

    /**
     * Reduces every socket state of the room into its chat state and publishes it to the room's state flow.
     */
    private suspend fun connectRecordedChatSocketFlowToChatStateFlow(roomId: RecordedShowId) {
        try {
            withContext(defaultDispatcher) {
                recordedChatMessagesDataSource.observeSocketState(roomId)
                    .map {
                        // The room is looked up on every emission, so emissions that arrive after
                        // closeRoom removes it are dropped as null.
                        chatRooms.firstOrNull { chatRoomState -> chatRoomState.showId == roomId }?.let { room -> room to it.toChatState(room) }
                    }
                    .collect {
                        it?.let { (room, state) -> room.chatStateFlow.value = state }
                    }
            }
        } catch (throwable: Throwable) {
            // A failure ends collection and is recorded on the room's state; it is not rethrown.
            handleChatError(roomId, throwable)
        }
    }

    override suspend fun pause(id: RecordedShowId) = recordedChatMessagesDataSource.pause(id)

    override suspend fun resume(id: RecordedShowId) = recordedChatMessagesDataSource.resume(id)

    private suspend fun handleChatError(id: RecordedShowId, throwable: Throwable) {
        chatRooms.firstOrNull { it.showId == id }?.let {
            val error = throwableToErrorMapper.map(throwable)
            val previousState = it.chatStateFlow.value
            // Keeps the messages already shown, or an empty list if nothing was emitted yet.
            it.chatStateFlow.value = RecordedShowChatState(messages = previousState?.messages ?: emptyList(), error = error)
        }
    }

    private suspend fun RecordedChatSocketState.toChatState(chatRoomState: ChatRoomState): RecordedShowChatState = withContext(defaultDispatcher) {
        // The reducer receives null until the room's first state has been published.
        recordedChatSocketStateAndCurrentMessagesToChatStateReducer.reduce(chatRoomState.chatStateFlow.value, this@toChatState)
    }
}
