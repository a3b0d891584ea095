/*
 * Builds the chat box view model on real live and recorded repositories, reducers and mappers,
 * with an in-memory socket and chat API, and drives it through handleEvent as the player screen
 * would. screen keeps chatBoxUiStateFlow collected on the main dispatcher, which Robolectric runs
 * on the main looper. awaitState therefore idles the looper and sleeps in turns while the view
 * model's Default-dispatcher work catches up. One test renders ChatBox in an activity to check the
 * text on screen, and the last checks the connectivity view model's flow for a late collector.
 */
package com.ixbefen.chat.corelib.ui.box.viewmodel

import activation.ActivationMessageToActivationLineUiModelMapper
import org.robolectric.RuntimeEnvironment
import app.chat.error.ErrorMapper
import app.chat.error.HttpErrorMapper
import app.chat.mapper.ReactionMapper
import app.chat.mapper.RecordedMessageMapper
import chatapi.LiveChatApiDataSource
import chatsocket.LiveChatSocketDataSource
import com.ixbefen.chat.corelib.data.chat.live.LiveChatRepositoryImpl
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatMessageResponseToChatMessageMapper
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatSocketStateAndInternetStatusToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import com.ixbefen.chat.corelib.data.chat.recorded.FakeRecordedChatApi
import com.ixbefen.chat.corelib.data.chat.recorded.RecordedChatRepositoryImpl
import com.ixbefen.chat.corelib.data.chat.recorded.recordedMessage
import com.ixbefen.chat.corelib.data.chat.recorded.datasource.RecordedChatMessagesDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.recorded.mapper.RecordedChatSocketStateAndCurrentMessagesToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource
import com.ixbefen.chat.corelib.domain.chat.usecase.CloseChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ConnectRecordedChatUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.GetChatHistoryUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.PauseRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.RefreshTokenUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.ResumeRecordedChatRoomUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatMessageUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatReactionUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendJoinChatRoomEventUseCase
import com.ixbefen.chat.corelib.ui.box.mapper.ChatMessageUiMapper
import com.ixbefen.chat.corelib.ui.box.mapper.ChatStateAndUiStateToChatBoxUiStateReducer
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel.ChatEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.MessageAttributeKeys
import com.ixbefen.chat.corelib.ui.box.composable.ChatBox
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import de.galronia.app.Screen
import org.robolectric.Robolectric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import mappers.ChatErrorMapper
import mappers.FollowActivationMapper
import mappers.JoinActivationMapper
import mappers.PlainChatMessageMapper
import mappers.VoucherMessageMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.time.Duration.Companion.seconds

/** The chat box of a show player, from the connect event to the messages on screen. */
@RunWith(RobolectricTestRunner::class)
class ChatBoxViewModelTest {

    /**
     * Connects at once: a connection with a viewer id is send capable, and one without is
     * read-only.
     */
    private class FakeSocket : LiveChatSocketDataSource {
        /**
         * Assigning a value here is how tests deliver socket events to the live repository.
         */
        val state = MutableStateFlow<LiveChatSocketState>(LiveChatSocketState.Disconnected)
        // written by the view model on Dispatchers.Default, read by the test
        val sent: MutableList<SendChatMessageRequest> = java.util.concurrent.CopyOnWriteArrayList()
        override fun getConnectionState(): StateFlow<LiveChatSocketState> = state
        override suspend fun connect(showId: String, viewerId: String?, username: String?) {
            state.value = LiveChatSocketState.Connected(isSendMessageCapable = viewerId != null)
        }
        override suspend fun sendMessage(request: SendChatMessageRequest) { sent += request }
        override suspend fun disconnect() { state.value = LiveChatSocketState.Disconnected }
    }

    private val start = Instant.parse("2026-01-01T10:00:00Z")

    /**
     * joined records user@chat for each join call, in a thread-safe list because the view model
     * calls it from a worker thread.
     */
    private val api = object : LiveChatApiDataSource {
        val joined: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        // answers after the socket has connected, as the network does (a history that lands first is
        // replaced by the socket's connected state)
        override suspend fun getChatHistoryForShow(chatId: String) = kotlinx.coroutines.delay(200).let { RecordedChatMessagesResponse(
            "arn:room:$chatId", RecordedChatMessagesResponse.MetaData(start), listOf(recordedMessage("h", "Hallo aus der Show", start)),
        ) }
        override suspend fun joinChatRoom(chatId: String, streamerId: String, userId: String, username: String?) {
            joined += "$userId@$chatId"
        }
    }

    /**
     * Messages at 5 s and 60 s: a recorded connection at 10 s is expected to replay the first and
     * not yet the second.
     */
    private val recordedApi = FakeRecordedChatApi(listOf(recordedMessage("1", "Guten Morgen!", start + 5.seconds), recordedMessage("2", "Später", start + 60.seconds)))

    private val socket = FakeSocket()
    private val d = Dispatchers.Default
    private val errorMapper = ErrorMapper(HttpErrorMapper(d), d)
    /**
     * Same live repository wiring as in the repository tests, with the device always online.
     */
    private val live = LiveChatRepositoryImpl(
        socket, api, object : ConnectivityDataSource { override val statusOnlineFlow = MutableStateFlow(true) },
        LiveChatSocketStateAndInternetStatusToChatStateReducer(
            ChatErrorMapper(d),
            LiveChatMessageResponseToChatMessageMapper(PlainChatMessageMapper(d), ChatErrorMapper(d), VoucherMessageMapper(d), d),
            JoinActivationMapper(d), FollowActivationMapper(d), errorMapper, d,
        ),
        RecordedMessageMapper(d), errorMapper, d,
    )
    private val recorded = RecordedChatRepositoryImpl(
        RecordedChatMessagesDataSourceImpl({ recordedApi }, errorMapper),
        RecordedChatSocketStateAndCurrentMessagesToChatStateReducer(RecordedMessageMapper(d), ReactionMapper(d), errorMapper, d),
        errorMapper, d,
    )
    /**
     * The last two arguments are both Dispatchers.Default.
     */
    private val viewModel = ChatBoxViewModel(
        ConnectRecordedChatUseCase(recorded),
        usecase.GetChatMessagesFlowUseCase(live, recorded),
        RefreshTokenUseCase(live),
        SendChatMessageUseCase(live),
        SendChatReactionUseCase(live),
        CloseChatRoomUseCase(live, recorded),
        PauseRecordedChatRoomUseCase(recorded),
        ResumeRecordedChatRoomUseCase(recorded),
        GetChatHistoryUseCase(live),
        ChatStateAndUiStateToChatBoxUiStateReducer(
            ChatMessageUiMapper(d),
            ActivationMessageToActivationLineUiModelMapper(RuntimeEnvironment.getApplication(), d),
            d,
        ),
        SendJoinChatRoomEventUseCase(live),
        d,
        d,
    )
    /**
     * Keeps one collector on chatBoxUiStateFlow for the whole test, as a screen would; on
     * Dispatchers.Main the collection advances only when the main looper is idled.
     */
    private val screen = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.chatBoxUiStateFlow.collect {} } }

    /**
     * Cancels the collector so it does not outlive the test.
     */
    @After
    fun tearDown() = screen.cancel()

    /**
     * Polls up to 1000 times with 20 ms sleeps, about 20 s, idling the main looper each round so
     * work the view model posted there runs. It throws with the last state when the predicate
     * never holds.
     */
    private fun awaitState(predicate: (ChatBoxUiState) -> Boolean): ChatBoxUiState {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            val state = viewModel.chatBoxUiStateFlow.value
            if (predicate(state)) return state
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: ${viewModel.chatBoxUiStateFlow.value}")
    }

    /**
     * Only plain messages count; ui states without a message list give an empty one.
     */
    private fun ChatBoxUiState.texts(): List<String> = when (this) {
        is ChatBoxUiState.Chatting -> chatMessages
        is ChatBoxUiState.ChatInputDisplayed -> chatMessages
        is ChatBoxUiState.Error -> chatMessages
        else -> emptyList()
    }.filterIsInstance<ChatMessageUiModel.Plain>().map { it.content }

    @Test
    fun liveChatShowsTheHistoryAndSendsWhatTheViewerWrites() {
        viewModel.handleEvent(
            ChatEvent.ConnectChat.Live("show-1", "streamer-7", isNewConnection = true, userId = "u-1", authorizationToken = "t", username = "Ben"),
        )
        // Waits for the connected, send-capable state plus the history, which the fake API answers
        // 200 ms after it is called.
        awaitState { it is ChatBoxUiState.Chatting && it.isSendMessageCapable && "Hallo aus der Show" in it.texts() }
        // The join call can land after the state; this waits up to about 20 s for it.
        repeat(1000) { if (api.joined.isEmpty()) Thread.sleep(20) }
        // The join reaches the API exactly once, with the connect's user and show.
        assertEquals(listOf("u-1@show-1"), api.joined)

        viewModel.handleEvent(ChatEvent.WriteMessage)
        // WriteMessage is expected to open the chat input.
        awaitState { it is ChatBoxUiState.ChatInputDisplayed }

        var result: ChatEvent.SendMessage.SendMessageResult? = null
        // The waiting loop idles the main looper too, in case the result is delivered there.
        viewModel.handleEvent(ChatEvent.SendMessage("Schöne Jacke!", isStreamerFollower = false, resultBlock = { result = it }, isAReaction = false))
        repeat(1000) { if (result == null) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(ChatEvent.SendMessage.SendMessageResult.Success, result)
        // The text went out over the socket exactly once.
        assertEquals("Schöne Jacke!", socket.sent.single().content)
    }

    @Test
    fun recordedChatReplaysMessagesAndRefusesToSend() {
        // A recorded connect at 10 s after the start, given as an ISO string, with null as the
        // third argument.
        viewModel.handleEvent(ChatEvent.ConnectChat.Recorded("show-9", (start + 10.seconds).toString(), null))
        val state = awaitState { "Guten Morgen!" in it.texts() }
        // The 60 s message still lies ahead of playback.
        assertTrue("Später" !in state.texts())

        var result: ChatEvent.SendMessage.SendMessageResult? = null
        viewModel.handleEvent(ChatEvent.SendMessage("Hallo", isStreamerFollower = false, resultBlock = { result = it }, isAReaction = false))
        repeat(1000) { if (result == null) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // Sending in a recorded chat is expected to fail.
        assertTrue(result is ChatEvent.SendMessage.SendMessageResult.Failure)
    }

    @Test
    fun chatBoxShowsTheHistoryAndEachReceivedMessage() {
        viewModel.handleEvent(
            ChatEvent.ConnectChat.Live("show-1", "streamer-7", isNewConnection = true, userId = "u-1", authorizationToken = "t", username = "Ben"),
        )
        awaitState { it is ChatBoxUiState.Chatting && "Hallo aus der Show" in it.texts() }

        val events = mutableListOf<ChatExposedEvent.ChatBox>()
        // The activity renders ChatBox from the same flow the test observes, so the screen follows
        // the view model.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val state by viewModel.chatBoxUiStateFlow.collectAsState()
            // exposedEvent collects what the chat box reports, such as the HideLoading event
            // checked below.
            ChatBox(state, isLoading = false, onClearChatInputDisplayedUiState = {}, exposedEvent = { events += it }, modifier = Modifier)
        }
        ShadowLooper.idleMainLooper()
        val before = Screen.visibleText(activity.window.decorView)
        // The history's sender shows as Zuschauer h, the name recordedMessage gives id h.
        assertTrue(before.toString(), "Hallo aus der Show" in before && "Zuschauer h" in before)
        assertTrue(ChatExposedEvent.ChatBox.HideLoading in events)

        // A new message pushed through the socket state flow, as a received frame would be.
        socket.state.value = LiveChatSocketState.MessageReceived(
            LiveChatMessageResponse(
                id = "m-2", content = "Wie teuer ist das?",
                attributes = mapOf(MessageAttributeKeys.SENDER_USERNAME to "Clara", MessageAttributeKeys.SENDER_USER_ID to "u-2"),
            ),
            isSendMessageCapable = true,
        )
        // The ui state receives the message first; the screen may still lag by a recomposition.
        awaitState { "Wie teuer ist das?" in it.texts() }
        var after = Screen.visibleText(activity.window.decorView)
        // Recomposition runs on the main looper, so advancing its clock by 20 ms per round lets
        // frame callbacks run until the new text is drawn or about 20 s have passed.
        repeat(1000) {
            if ("Wie teuer ist das?" !in after) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
                after = Screen.visibleText(activity.window.decorView)
            }
        }
        assertTrue(after.toString(), "Wie teuer ist das?" in after && "Clara" in after)
    }

    @Test
    fun connectivityViewModelGivesALaterCollectorTheOfflineState() {
        // Built over a connectivity source that is always offline.
        val connectivity = com.ixbefen.chat.corelib.ui.connectivity.ConnectivityViewModel(
            usecase.GetIsConnectedToInternetFlowUseCase(object : ConnectivityDataSource { override val statusOnlineFlow = MutableStateFlow(false) }),
        )
        // Runs the main-looper work posted while the view model starts, before any collector
        // exists.
        ShadowLooper.idleMainLooper()
        // A collector that subscribes only now must still get false as its first value, within 2
        // s.
        assertEquals(false, runBlocking { withTimeout(2000) { connectivity.isConnectedToInternetFlow.first() } })
    }
}
