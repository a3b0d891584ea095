/*
 * Wires the real live chat repository, its reducer and its mappers to an in-memory socket, chat
 * API and connectivity flow, then drives it from the socket side and from the use-case side.
 * FakeSocket's state flow is what the repository reads as the socket's connection state, so a test
 * feeds it messages and errors by assigning state.value. Calls out of the repository land in sent,
 * connectedTo and joined. awaitState blocks until the repository's chat state matches, because the
 * reducer runs on Dispatchers.Default.
 */
package com.ixbefen.chat.corelib.data.chat.live

import app.chat.error.ErrorMapper
import app.chat.error.HttpErrorMapper
import app.chat.mapper.RecordedMessageMapper
import chatapi.LiveChatApiDataSource
import chatsocket.LiveChatSocketDataSource
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatMessageResponseToChatMessageMapper
import com.ixbefen.chat.corelib.data.chat.live.mapper.LiveChatSocketStateAndInternetStatusToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.JoinChatRoomEvent
import com.ixbefen.chat.corelib.domain.chat.model.SendChatMessage
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatMessageUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendChatReactionUseCase
import com.ixbefen.chat.corelib.domain.chat.usecase.SendJoinChatRoomEventUseCase
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import mappers.ChatErrorMapper
import mappers.FollowActivationMapper
import mappers.JoinActivationMapper
import mappers.PlainChatMessageMapper
import mappers.VoucherMessageMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live chat repository over an in-process socket, chat API and connectivity. */
@RunWith(RobolectricTestRunner::class)
class LiveChatRepositoryImplTest {

    /**
     * Connects at once without any network; the tests read back what the repository asked of it.
     */
    private class FakeSocket : LiveChatSocketDataSource {
        val state = MutableStateFlow<LiveChatSocketState>(LiveChatSocketState.Disconnected)
        val sent = mutableListOf<SendChatMessageRequest>()
        /**
         * Show id of the latest connect, null until connect runs.
         */
        var connectedTo: String? = null
        override fun getConnectionState(): StateFlow<LiveChatSocketState> = state
        override suspend fun connect(showId: String, viewerId: String?, username: String?) {
            connectedTo = showId
            // Send capability follows viewerId: a null viewer gives a read-only connection.
            state.value = LiveChatSocketState.Connected(isSendMessageCapable = viewerId != null)
        }
        override suspend fun sendMessage(request: SendChatMessageRequest) { sent += request }
        override suspend fun disconnect() { state.value = LiveChatSocketState.Disconnected }
    }

    private class FakeApi : LiveChatApiDataSource {
        /**
         * One entry per joinChatRoom call, holding chatId, streamerId, userId and username in that
         * order; the first test compares the entry as a whole.
         */
        val joined = mutableListOf<List<String?>>()
        /**
         * Answers one recorded message from Jana for any chat id; the room id embeds the chat id.
         */
        override suspend fun getChatHistoryForShow(chatId: String) = RecordedChatMessagesResponse(
            roomId = "arn:room:$chatId",
            metaData = RecordedChatMessagesResponse.MetaData(Instant.fromEpochMilliseconds(0)),
            messages = listOf(
                RecordedChatMessagesResponse.RecordedMessageResponse(
                    content = "Hallo aus der Show",
                    messageId = "m-1",
                    receivedTimeInstant = Instant.fromEpochMilliseconds(1_000),
                    attributes = RecordedChatMessagesResponse.RecordedMessageResponse.Attributes(
                        senderUserId = "u-9", senderUsername = "Jana",
                    ),
                ),
            ),
        )
        override suspend fun joinChatRoom(chatId: String, streamerId: String, userId: String, username: String?) {
            joined += listOf(chatId, streamerId, userId, username)
        }
    }

    private val socket = FakeSocket()
    private val api = FakeApi()
    /**
     * Stays true here, so the reducer always sees the device as online.
     */
    private val online = MutableStateFlow(true)
    private val d = Dispatchers.Default
    /**
     * One error mapper instance is shared by the reducer and the repository.
     */
    private val errorMapper = ErrorMapper(HttpErrorMapper(d), d)
    private val repository = LiveChatRepositoryImpl(
        socket,
        api,
        object : ConnectivityDataSource { override val statusOnlineFlow = online },
        LiveChatSocketStateAndInternetStatusToChatStateReducer(
            ChatErrorMapper(d),
            LiveChatMessageResponseToChatMessageMapper(PlainChatMessageMapper(d), ChatErrorMapper(d), VoucherMessageMapper(d), d),
            JoinActivationMapper(d),
            FollowActivationMapper(d),
            errorMapper,
            d,
        ),
        RecordedMessageMapper(d),
        errorMapper,
        d,
    )

    /**
     * first suspends until a state matches; the 60 s timeout turns a state that never arrives into
     * a failure instead of a hang.
     */
    private fun awaitState(predicate: (ChatState) -> Boolean): ChatState =
        runBlocking { withTimeout(60_000) { repository.getChatState().first(predicate) } }

    @Test
    fun liveChatJoinsReceivesAndSendsMessagesAndReactions() = runBlocking {
        // refreshToken is expected to connect the socket for show-1 with user u-1, which the fake
        // makes send capable because a viewer id is given.
        repository.refreshToken("show-1", "u-1", "token")
        assertEquals("show-1", socket.connectedTo)
        awaitState { it is ChatState.Connected && it.isSendMessageCapable }

        socket.state.value = LiveChatSocketState.MessageReceived(
            LiveChatMessageResponse(
                id = "m-2", content = "Schöne Jacke!",
                attributes = mapOf("sender_user_id" to "u-2", "sender_username" to "Mia"),
            ),
            isSendMessageCapable = true,
        )
        // single also asserts that the received message is the only one in the state.
        val received = awaitState { it.chatMessages.isNotEmpty() }.chatMessages.single() as ChatMessage.Plain
        assertEquals("Mia" to "Schöne Jacke!", received.username to received.content)

        val message = SendChatMessage("Hallo", "Ben", "u-1", "show-1", isStreamerFollower = true)
        // The three use cases run in this order: the text and the reaction go over the socket, and
        // the join event goes through the API.
        SendChatMessageUseCase(repository)(message)
        SendChatReactionUseCase(repository)(message.copy(content = "❤"))
        SendJoinChatRoomEventUseCase(repository)(JoinChatRoomEvent("show-1", "u-1", "streamer-7", "Ben"))

        // Destructuring takes the first two sent requests in send order: the text first, then the
        // reaction.
        val (text, reaction) = socket.sent
        assertEquals(ChatMessageResponseType.MESSAGE, text.type)
        // Attribute values are strings, so the follower flag travels as "true".
        assertEquals("true", text.attributes["is_streamer_follower"])
        // The reaction is built from a copy of a follower message, yet it is expected to carry
        // "false" for is_streamer_follower and REACTION as its type attribute.
        assertEquals("REACTION" to "false", reaction.attributes["type"] to reaction.attributes["is_streamer_follower"])
        assertEquals(listOf("show-1", "streamer-7", "u-1", "Ben"), api.joined.single())

        // Reading value right after getChatHistory expects exactly one message, Jana's recorded
        // one, in place of the live message from Mia.
        repository.getChatHistory("show-1")
        val history = repository.getChatState().value.chatMessages.single() as ChatMessage.Plain
        assertEquals("Jana" to "Hallo aus der Show", history.username to history.content)
    }

    @Test
    fun reactionsAndRateLimitErrorsFromTheSocketBecomeChatStates() {
        // No connect happens here; the socket state is set directly. The reaction's count arrives
        // as the string "3" and is expected as the number 3 in chatReaction.
        socket.state.value = LiveChatSocketState.MessageReceived(
            LiveChatMessageResponse(id = "r-1", content = "❤", attributes = mapOf("type" to "REACTION", "count" to "3")),
            isSendMessageCapable = true,
        )
        val reaction = awaitState { it.chatReaction != null }.chatReaction!!
        assertEquals("❤" to 3, reaction.content to reaction.count)

        // An ERROR message with code 429 is expected to become TooManyMessagesSent.
        socket.state.value = LiveChatSocketState.MessageReceived(
            LiveChatMessageResponse(type = "ERROR", id = "e-1", errorCode = 429, errorMessage = "Rate limit exceeded"),
            isSendMessageCapable = true,
        )
        val error = awaitState { it is ChatState.Error } as ChatState.Error
        assertEquals(ChatFailure.TooManyMessagesSent, error.error)
    }

    @Test
    fun aSecondExpiredConnectionWhileOnlineAwaitsReconnection() {
        // The first expiry is awaited as a plain ConnectionExpired error. The second one is sent
        // with true, is told apart by isSendMessageCapable in the resulting chat state, and must
        // turn into AwaitingReconnectionFromImplementer while online stays true.
        socket.state.value = LiveChatSocketState.Error(ChatFailure.ConnectionExpired, false)
        awaitState { it is ChatState.Error && it.error == ChatFailure.ConnectionExpired }
        socket.state.value = LiveChatSocketState.Error(ChatFailure.ConnectionExpired, true)
        val error = awaitState { it is ChatState.Error && it.isSendMessageCapable } as ChatState.Error
        assertTrue(error.error is ChatFailure.AwaitingReconnectionFromImplementer)
    }
}
