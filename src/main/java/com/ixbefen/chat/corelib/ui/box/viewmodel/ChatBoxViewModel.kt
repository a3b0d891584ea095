package com.ixbefen.chat.corelib.ui.box.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.JoinChatRoomEvent
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import com.ixbefen.chat.corelib.domain.chat.model.RecordingOffsets
import com.ixbefen.chat.corelib.domain.chat.model.Show
import com.ixbefen.chat.corelib.domain.chat.model.ShowIdAndType
import com.ixbefen.chat.corelib.domain.chat.model.ShowType
import com.ixbefen.chat.corelib.domain.chat.usecase.CloseChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.GetChatHistoryUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ConnectRecordedChatUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.PauseRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.RefreshTokenUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ResumeRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatMessageUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatReactionUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendJoinChatRoomEventUseCase
import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import com.ixbefen.chat.corelib.ui.box.model.ChatVoucher
import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import com.ixbefen.chat.corelib.ui.box.mapper.ChatStateAndUiStateToChatBoxUiStateReducer
import comparator.ChatMessageComparator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import timber.log.Timber
import usecase.GetChatMessagesFlowUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import validation.ChatReactionValidator

/**
 * Turns ChatEvent inputs and ChatState updates into one ChatBoxUiState, with custom messages
 * merged in.
 */
@Suppress("TooManyFunctions")
class ChatBoxViewModel(
    private val connectRecordedChatUseCase: ConnectRecordedChatUseCase,
    private val getChatMessagesFlowUseCase: GetChatMessagesFlowUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val sendChatMessageUseCase: SendChatMessageUseCase,
    private val sendChatReactionUseCase: SendChatReactionUseCase,
    private val closeChatRoomUseCase: CloseChatRoomUseCase,
    private val pauseRecordedChatRoomUseCase: PauseRecordedChatRoomUseCase,
    private val resumeRecordedChatRoomUseCase: ResumeRecordedChatRoomUseCase,
    private val getChatHistoryUseCase: GetChatHistoryUseCase,
    private val chatStateAndUiStateToChatBoxUiStateReducer: ChatStateAndUiStateToChatBoxUiStateReducer,
    private val sendJoinChatRoomEventUseCase: SendJoinChatRoomEventUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // Custom messages inserted from outside the chat connection
    private val customMessages = MutableStateFlow<List<ChatMessageUiModel>>(emptyList())

    // State of the chat box without the custom messages
    private val uiState = MutableStateFlow<ChatBoxUiState>(ChatBoxUiState.Disconnected)

    // StateFlow for combined UI state of chat messages and custom events
    val chatBoxUiStateFlow: StateFlow<ChatBoxUiState> = getChatBoxUiStateWithCustomMessagesFlow()
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(
                stopTimeoutMillis =
                stopTimeout.inWholeMilliseconds,
            ),
            ChatBoxUiState.Disconnected,
        )

    /**
     * Events that the view model reacts to.
     */
    sealed class ChatEvent {
        // Both variants go through requestChatAccess. The show and user fields they carry replace
        // those of any earlier connection.
        sealed class ConnectChat : ChatEvent() {
            /**
             * Event to request connection to a live chat room.
             *
             * @property showId Unique identifier of the show.
             * @property streamerId Unique identifier of the streamer.
             * @property isNewConnection Whether this is a new connection or a reconnection attempt.
             * @property chatVoucher Optional voucher of the current user.
             * @property userId the current user's ID
             * @property authorizationToken Token for authenticating chat room access.
             * @property username the current user's username
             */
            data class Live(
                val showId: String,
                val streamerId: String,
                val isNewConnection: Boolean,
                val chatVoucher: ChatVoucher? = null,
                val userId: String? = null,
                val authorizationToken: String? = null,
                val username: String? = null,
            ) : ConnectChat()

            /**
             * Event to request connection to a recorded chat room.
             *
             * @property showId Unique identifier of the show.
             * @property startQueryIsoInstant Show start time in ISO-8601 format.
             * @property recordingOffsets List of timing offsets for the recorded show.
             */
            data class Recorded(
                val showId: String,
                val startQueryIsoInstant: String,
                val recordingOffsets: List<RecordingOffsets>?,
            ) : ConnectChat()
        }

        /**
         * Event to initiate the process of writing a message.
         */
        data object WriteMessage : ChatEvent()

        /**
         * Event to resume the playback of a recorded chat room.
         */
        data object ResumeRecordedChat : ChatEvent()

        /**
         * Event to pause the playback of a recorded chat room.
         */
        data object PauseRecordedChat : ChatEvent()

        /**
         * Event to jump to a specific point in a recorded chat room.
         *
         * @property showId The ID of the show.
         * @property startQueryIsoInstant The start timestamp for the show.
         * @property recordingOffsets The list of offsets for [showId].
         * @property offsetInSeconds The new playback position relative to the
         * chat room start.
         */
        data class ChangeRecordedChatRoomPosition(
            val showId: String,
            val startQueryIsoInstant: String,
            val recordingOffsets: List<RecordingOffsets>?,
            val offsetInSeconds: UInt,
        ) : ChatEvent()

        /**
         * Event which closes and disconnects chat.
         */
        data object CloseChatRoom : ChatEvent()

        /**
         * Event which sends the message written inside the chat input text field.
         */
        data class SendMessage(
            val message: String,
            val isStreamerFollower: Boolean,
            val resultBlock: (SendMessageResult) -> Unit,
            val isAReaction: Boolean,
        ) : ChatEvent() {
            /**
             * Delivered through resultBlock rather than through uiState, so a failed send does not
             * change the chat box state.
             */
            sealed class SendMessageResult {
                /**
                 * Emitted only when the chat message sending process was successful.
                 */
                data object Success : SendMessageResult()

                /**
                 * Emitted when a chat message has failed to be sent.
                 *
                 * @param message Message explaining the cause of the failure.
                 */
                data class Failure(val message: String?) : SendMessageResult()
            }
        }

        /**
         * Inserts a custom composable message into the chat flow.
         *
         * @property messageId Unique identifier for the custom message.
         * @property composableBlock Composable content to be rendered for this message.
         */
        data class InsertCustomMessage(
            val messageId: String,
            val userId: String? = null,
            val username: String? = null,
            val composableBlock: @Composable () -> Unit,
        ) : ChatEvent()

        /**
         * Removes a previously inserted custom message by its identifier.
         *
         * @property messageId Unique identifier of the custom message to remove.
         */
        data class RemoveCustomMessageById(
            val messageId: String,
        ) : ChatEvent()
    }

    // state of the active show
    private var currentShow: Show? = null

    // username of the current user
    private var username: String? = null

    // user id of the current user
    private var userId: String? = null

    // voucher of the current user
    private var chatVoucher: ChatVoucher? = null

    // collector of the chat state of the active show
    private var chatStateJob: Job? = null

    // Closes the chat room when the ViewModel is destroyed
    override fun onCleared() {
        // currentShow is read once here. The close coroutine checks it again later against this
        // id, so a show replaced in the meantime fails the id check instead of being closed.
        val show = currentShow
        closeChatRoom(
            chatId = show?.id,
        )
    }

    // Combines the chat box state with the custom messages
    private fun getChatBoxUiStateWithCustomMessagesFlow() = combine(
        uiState,
        customMessages,
    ) { currentUiState, customMessages ->
        when (currentUiState) {
            is ChatBoxUiState.Chatting -> currentUiState.copy(
                chatMessages = mergeAndSort(customMessages, currentUiState.chatMessages),
            )

            is ChatBoxUiState.Error -> currentUiState.copy(
                chatMessages = mergeAndSort(customMessages, currentUiState.chatMessages),
            )

            is ChatBoxUiState.ChatInputDisplayed -> currentUiState.copy(
                chatMessages = mergeAndSort(customMessages, currentUiState.chatMessages),
            )

            else -> currentUiState
        }
    }

    /**
     * Custom messages are appended after the chat messages, and the whole list is re-sorted on
     * every emission of either source. sortedWith is stable, so items the comparator ranks equal
     * keep chat messages before custom ones.
     */
    private fun mergeAndSort(
        customMessages: List<ChatMessageUiModel>,
        messages: ImmutableList<ChatMessageUiModel>,
    ): ImmutableList<ChatMessageUiModel> =
        (messages + customMessages).sortedWith(ChatMessageComparator()).toImmutableList()

    /**
     * Each event runs in its own coroutine, so a slow event does not hold up the next one, but
     * their suspending steps may interleave.
     */
    fun handleEvent(event: ChatEvent) {
        viewModelScope.launch {
            when (event) {
                is ChatEvent.ConnectChat -> requestChatAccess(event)

                is ChatEvent.WriteMessage -> {
                    // Only Chatting switches to ChatInputDisplayed. In any other state, including
                    // Disconnected and Error, the event leaves the state unchanged.
                    val prevUiState = uiState.value
                    uiState.value = when (prevUiState) {
                        is ChatBoxUiState.Chatting -> {
                            ChatBoxUiState.ChatInputDisplayed(
                                chatMessages = prevUiState.chatMessages,
                                activationLineUiModel = prevUiState.activationLineUiModel,
                                chatReactionUiModel = prevUiState.chatReactionUiModel,
                                isSendMessageCapable = prevUiState.isSendMessageCapable,
                            )
                        }

                        else -> prevUiState
                    }
                }

                is ChatEvent.ResumeRecordedChat -> currentShow?.let { resumeRecordedChatRoomUseCase(it.id) }

                is ChatEvent.PauseRecordedChat -> currentShow?.let { pauseRecordedChatRoomUseCase(it.id) }

                is ChatEvent.ChangeRecordedChatRoomPosition -> {
                    // Worked example: start 2000-01-01T10:00:00Z with offsetInSeconds 90 gives a
                    // current relative time of 10:01:30Z. Converting UInt to Long keeps its full
                    // 0..4294967295 range non-negative.
                    val startQueryInstant = Instant.parse(event.startQueryIsoInstant)
                    connectRecordedChat(
                        showId = event.showId,
                        startQueryIsoInstant = startQueryInstant,
                        currentRelativeTime = startQueryInstant + event.offsetInSeconds.toLong().seconds,
                        recordingOffsets = event.recordingOffsets,
                    )
                }

                is ChatEvent.CloseChatRoom -> closeChatRoom(chatId = currentShow?.id)

                is ChatEvent.SendMessage -> {
                    // resultBlock is called exactly once: with Success if the use case returns, or
                    // with Failure carrying the exception message otherwise.
                    runCatching {
                        val show = currentShow
                        require(show?.type == ShowType.Live) { "Can only send messages on Live shows!" }
                        val message = SendChatMessage(
                            content = event.message,
                            username = requireNotNull(username) { "Sending message without registered username!" },
                            userId = requireNotNull(userId) { "Sending message without registered userId!" },
                            showId = show!!.id,
                            isStreamerFollower = event.isStreamerFollower,
                        )
                        if (event.isAReaction) {
                            sendChatReactionUseCase(message)
                        } else {
                            sendChatMessageUseCase(message)
                        }
                    }.onSuccess {
                        event.resultBlock(ChatEvent.SendMessage.SendMessageResult.Success)
                    }.onFailure { cause ->
                        event.resultBlock(
                            ChatEvent.SendMessage.SendMessageResult.Failure(
                                cause.message,
                            ),
                        )
                    }
                }

                is ChatEvent.InsertCustomMessage -> customMessages.update { messages ->
                    messages + ChatMessageUiModel.Custom(ChatReactionValidator(event.messageId), Clock.System.now(), event.composableBlock)
                }

                is ChatEvent.RemoveCustomMessageById -> customMessages.update { messages ->
                    messages.filterNot { message ->
                        message is ChatMessageUiModel.Custom && message.id.value == event.messageId
                    }
                }
            }
        }
    }

    /**
     * A Recorded connection only replaces currentShow. userId, username and chatVoucher from an
     * earlier Live connection stay as they were.
     */
    private fun updateShowInfo(event: ChatEvent.ConnectChat) {
        when (event) {
            is ChatEvent.ConnectChat.Live -> {
                userId = event.userId
                username = event.username
                // Live shows carry no recording offsets.
                currentShow = Show(event.showId, ShowType.Live, null)
                chatVoucher = event.chatVoucher
            }

            is ChatEvent.ConnectChat.Recorded ->
                currentShow = Show(event.showId, ShowType.Recorded, event.recordingOffsets)
        }
    }

    // Maps every chat state into the chat box ui state
    private fun initChatStateFlow() {
        // The collector lives until the next connection replaces it or viewModelScope is
        // cancelled, writing each mapped state into uiState.
        val show = requireNotNull(currentShow) { "Chat state requested without a show!" }
        chatStateJob?.cancel()
        chatStateJob = viewModelScope.launch {
            getChatMessagesFlowUseCase(ShowIdAndType(show.type, show.id)).collect { chatState ->
                uiState.emit(toChatUiState(chatState))
            }
        }
    }

    /**
     * Connects to either recorded or live chat based on the event type.
     * Updates UI state with error information on failure.
     *
     * @param event The connection event (Recorded or Live)
     * @see ChatEvent.ConnectChat for available connection parameters
     */
    private suspend fun requestChatAccess(event: ChatEvent.ConnectChat) {
        // Show info is stored before collection starts, so the first mapped ChatState already sees
        // userId and chatVoucher. A failure in any step skips the later steps and shows an error
        // state without messages.
        runCatching {
            updateShowInfo(event = event)
        }.mapCatching {
            // This only launches the collector and returns at once. Every ConnectChat event
            // replaces the earlier one.
            initChatStateFlow()
        }.mapCatching {
            // For a recorded show, the current time equals the start, so playback begins at offset
            // zero.
            when (event) {
                is ChatEvent.ConnectChat.Recorded -> connectRecordedChat(
                    showId = event.showId,
                    startQueryIsoInstant = Instant.parse(event.startQueryIsoInstant),
                    currentRelativeTime = Instant.parse(event.startQueryIsoInstant),
                    recordingOffsets =
                    event.recordingOffsets,
                )

                is ChatEvent.ConnectChat.Live -> connectToLiveChat(event)
            }
        }.onFailure { exception ->
            Timber.e(exception, "Couldn't request Chat Access!")
            // This error state drops any messages, unlike a mapping failure, which keeps them.
            uiState.emit(createErrorState(exception))
        }
    }

    /**
     * Both the initial connect and a position change go through here. Only currentRelativeTime
     * differs between them.
     */
    private suspend fun connectRecordedChat(
        showId: String,
        startQueryIsoInstant: Instant,
        currentRelativeTime: Instant,
        recordingOffsets: List<RecordingOffsets>?,
    ) {
        connectRecordedChatUseCase(
            RecordedShowInformation(
                showId,
                currentRelativeTime,
                startQueryIsoInstant,
                recordingOffsets,
            ),
        )
    }

    /**
     * Connects to a live chat room and, for a new connection, announces the user.
     *
     * @param event The connection event containing live chat parameters
     * @see ChatEvent.ConnectChat.Live
     */
    private suspend fun connectToLiveChat(event: ChatEvent.ConnectChat.Live) {
        // Both jobs run in parallel on ioDispatcher, and joinAll suspends until both finish. A
        // reconnection only runs the first job.
        listOf(
            CoroutineScope(ioDispatcher).launch { connectLiveChat(event) },
            CoroutineScope(ioDispatcher).launch {
                if (event.isNewConnection) sendJoinChatRoomEvent(event = event)
            },
        ).joinAll()
    }

    // Loads the chat history, then refreshes the live chat token
    private suspend fun connectLiveChat(event: ChatEvent.ConnectChat.Live) {
        // History is loaded before the token refresh. A history failure is only logged, so the
        // refresh still runs.
        loadChatHistory(event = event)
        refreshLiveChatToken(event = event)
    }

    /**
     * Refreshes the authentication token for live chat.
     *
     * @param event The connection event containing credentials
     */
    private suspend fun refreshLiveChatToken(event: ChatEvent.ConnectChat.Live) {
        // userId and authorizationToken may be null and are passed on unchanged.
        refreshTokenUseCase(
            RefreshTokenUseCase.Credentials(
                showId = event.showId,
                userId = event.userId,
                authorizationToken =
                event.authorizationToken,
            ),
        )
    }

    /**
     * Closes the current chat room and cleans up resources.
     *
     * @param chatId Unique Id of a Chat Room
     */
    private fun closeChatRoom(chatId: String?) {
        // This scope is not tied to viewModelScope, so the close still runs when called from
        // onCleared, after viewModelScope has been cancelled. SupervisorJob keeps one failed close
        // from cancelling anything else in this scope.
        val closingShow = currentShow
        CoroutineScope(ioDispatcher + SupervisorJob()).launch {
            getCloseChatRoomResult(chatId)
                .onFailure { exception -> Timber.e(exception, "Couldn't close chat room!") }
                .onSuccess {
                    // The fields are cleared only after a successful close. A failed close leaves
                    // them set for a later attempt. A show connected meanwhile keeps them too.
                    if (currentShow !== closingShow) return@onSuccess
                    currentShow = null
                    username = null
                    userId = null
                }
        }
    }

    /**
     * The id check guards against closing a show other than the one that was open when the close
     * was requested.
     */
    private suspend fun getCloseChatRoomResult(chatId: String?): Result<Unit> =
        runCatching {
            // Each step below must succeed or the whole result fails: a show must be open, chatId
            // must be non-null, and the two ids must match. Any failure is only logged, and the
            // fields stay as they are.
            requireNotNull(currentShow) { "Closing chat room without being opened!" }
        }.mapCatching { show ->
            show to requireNotNull(chatId)
        }.mapCatching { pair ->
            require(pair.first.id == pair.second) { "Leaked show id found at closeChatRoom!" }
            // The pair is passed through unchanged so the next step can destructure it.
            pair
        }.mapCatching { (show, showId) ->
            closeChatRoomUseCase(ShowIdAndType(show.type, showId))
        }

    /**
     * Loads chat message history for a live show.
     *
     * @param event The connection event containing live chat parameters
     * @see ChatEvent.ConnectChat.Live
     */
    private suspend fun loadChatHistory(event: ChatEvent.ConnectChat.Live) {
        // Failure here is swallowed, so a missing history never turns the chat box into an error
        // state.
        runCatching {
            getChatHistoryUseCase(showId = event.showId)
        }.onFailure { exception ->
            Timber.e(exception, "Unable to load live chat history")
        }
    }

    /**
     * Sends an event indicating that the active user has joined the chat room.
     *
     * @param event The connection event containing live chat parameters
     * @see ChatEvent.ConnectChat.Live
     */
    private suspend fun sendJoinChatRoomEvent(event: ChatEvent.ConnectChat.Live) {
        // A null userId fails here and is only logged. The join event is then skipped without
        // reaching the UI.
        runCatching {
            sendJoinChatRoomEventUseCase(
                JoinChatRoomEvent(
                    event.showId,
                    requireNotNull(value = event.userId) { "userId turned null while" +
                            " sendJoinChatRoomEvent" },
                    event.streamerId,
                    event.username,
                ),
            )
        }.onFailure { exception ->
            Timber.e(exception, "Couldn't send the joinChatRoomEvent")
        }
    }

    /**
     * Transforms intermediary [ChatState] object onto [ChatBoxUiState]
     *
     * In case of [Exception], it returns [ChatBoxUiState.Error]
     */
    private suspend fun toChatUiState(
        chatState: ChatState,
    ): ChatBoxUiState = runCatching {
        // A missing userId is passed as an empty string. The reducer also gets the current uiState
        // so it can build on the previous messages.
        ChatStateAndUiStateToChatBoxUiStateReducer.ChatStateAndUserId(
            userId = (userId ?: String()),
            chatState = chatState,
            currentChatUiState = uiState.value,
            voucher = chatVoucher,
        )
    }.mapCatching { input ->
        chatStateAndUiStateToChatBoxUiStateReducer.map(input)
    }.onFailure { cause ->
        Timber.e(cause, "Couldn't map $chatState into ${ChatBoxUiState::class.simpleName}")
    }.getOrElse { cause ->
        createErrorState(cause, uiState.value.extractMessagesAndReaction())
    }

    /**
     * Only Error and Chatting keep their messages and reaction. ChatInputDisplayed and every other
     * state yield an empty list and no reaction.
     */
    private fun ChatBoxUiState.extractMessagesAndReaction(): Pair<ImmutableList<ChatMessageUiModel>, ChatReactionUiModel?> =
        when (this) {
            is ChatBoxUiState.Error -> chatMessages to chatReactionUiModel
            is ChatBoxUiState.Chatting -> chatMessages to chatReactionUiModel
            else -> persistentListOf<ChatMessageUiModel>() to null
        }

    /**
     * Creates an error state keeping the given messages and reaction.
     */
    private fun createErrorState(
        throwable: Throwable,
        extractMessagesAndReaction: Pair<ImmutableList<ChatMessageUiModel>, ChatReactionUiModel?>,
    ): ChatBoxUiState.Error = ChatBoxUiState.Error(
        chatMessages = extractMessagesAndReaction.first,
        chatReactionUiModel = extractMessagesAndReaction.second,
        error = throwable as? Error ?: Error.Unknown(throwable.message, throwable),
        isSendMessageCapable = false,
    )

    /**
     * Creates an error state without any messages.
     */
    private fun createErrorState(throwable: Throwable): ChatBoxUiState.Error = ChatBoxUiState.Error(
        chatMessages = persistentListOf(),
        chatReactionUiModel = null,
        error = throwable as? Error ?: Error.Unknown(throwable.message, throwable),
        isSendMessageCapable = false,
    )

    /**
     * Sets the key of the current reaction to 0 in every state that carries one. States without a
     * reaction field, or with a null reaction, are kept as they are.
     */
    fun resetAllReactionIds(): Unit {
        uiState.run {
            while (true) {
                val currentState: ChatBoxUiState = this.value
                val newState: ChatBoxUiState = when (currentState) {
                    is ChatBoxUiState.Chatting -> currentState.copy(
                        chatReactionUiModel = currentState.chatReactionUiModel?.resetReactionId(),
                    )

                    is ChatBoxUiState.Error -> currentState.copy(
                        chatReactionUiModel = currentState.chatReactionUiModel?.resetReactionId(),
                    )

                    is ChatBoxUiState.ChatInputDisplayed -> currentState.copy(
                        chatReactionUiModel = currentState.chatReactionUiModel?.resetReactionId(),
                    )

                    else -> currentState
                }

                // compareAndSet succeeds only if the state still equals the one read above. If the
                // chat state collector emits in between, the loop rereads and retries, so a newer
                // state is never overwritten with a stale copy.
                if (this.compareAndSet(currentState, newState)) {
                    break
                }
            }
        }
    }

    /**
     * The state is read when the coroutine runs, not when this is called. Nothing changes unless
     * it is ChatInputDisplayed at that moment.
     */
    fun clearChatInputDisplayedUiState() {
        viewModelScope.launch {
            val state = uiState.value
            if (state !is ChatBoxUiState.ChatInputDisplayed) return@launch
            uiState.value = ChatBoxUiState.Chatting(
                chatMessages = state.chatMessages,
                activationLineUiModel = state.activationLineUiModel,
                chatReactionUiModel = state.chatReactionUiModel,
                isSendMessageCapable = state.isSendMessageCapable,
            )
        }
    }

    /**
     * Both variants map to key 0. Other fields are kept by copy.
     */
    fun ChatReactionUiModel.resetReactionId(): ChatReactionUiModel = when (this) {
        is ChatReactionUiModel.WithImageVector -> ChatReactionUiModel.WithImageVector(count, "0", imageVector, colorFilter)
        is ChatReactionUiModel.WithText -> ChatReactionUiModel.WithText(count, "0", content, fontSize)
    }

    companion object {
        /**
         * A subscriber that returns within 5 seconds, such as across a configuration change, keeps
         * the combined upstream running instead of restarting it.
         */
        private val stopTimeout = 5.seconds
    }
}
