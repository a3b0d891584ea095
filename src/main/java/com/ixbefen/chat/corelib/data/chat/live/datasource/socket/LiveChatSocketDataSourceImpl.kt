/*
 * Manages one live chat WebSocket connection. connect looks up the room for a show, exchanges it
 * for a chat token, then opens the socket on the IO dispatcher with the token in the
 * Sec-WebSocket-Protocol header. Progress and failures are published through connectionState, and
 * the listener is given this instance. Reactions go through reactionEnqueue, while other messages
 * are serialized to JSON and sent straight on the socket. disconnect clears both queues, closes
 * the socket and bumps a counter that the asynchronous opener checks.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket

import app.chat.api.ChatApi
import app.chat.error.ErrorMapper
import chatsocket.LiveChatSocketDataSource
import chat.live.SocketUrlErrorHandler
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.JoinAndFollowEnqueue
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.ReactionEnqueue
import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.ChatSession
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenRequest
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import com.ixbefen.chat.corelib.data.util.getOrThrowError
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mappers.ChatTokenMapper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import timber.log.Timber
import urlconfig.UrlConfigurationDataStore

@Suppress("LongParameterList")
class LiveChatSocketDataSourceImpl(
    private val liveChatServiceCreator: () -> ChatApi,
    internal val serializationJson: Json,
    private val urlConfigurationDataStore: UrlConfigurationDataStore,
    private val chatTokenResponseToChatSessionMapper: ChatTokenMapper,
    private val throwableToErrorMapper: ErrorMapper,
    private val socketClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    internal val reactionEnqueue: ReactionEnqueue,
    internal val joinAndFollowEnqueue: JoinAndFollowEnqueue,
) : LiveChatSocketDataSource {
    /**
     * Stays null until the launched opener assigns it, and is cleared on disconnect or reconnect;
     * a send while it is null is skipped by the safe call.
     */
    private var webSocket: WebSocket? = null
    /**
     * Set from isSendMessageCapable on each successful session fetch, reset to false on
     * disconnect, and attached to every Error state this class emits.
     */
    internal var sessionFlag: Boolean = false
    /**
     * Written on the caller's thread and read on the IO dispatcher inside initWebSocket, which
     * compares it with a snapshot to detect a disconnect during socket setup.
     */
    @Volatile private var disconnects = 0
    internal val connectionState = MutableStateFlow<LiveChatSocketState>(LiveChatSocketState.Disconnected)

    override suspend fun sendMessage(request: SendChatMessageRequest) {
        if (request.type == ChatMessageResponseType.REACTION) {
            reactionEnqueue.sendReaction(request)
        } else {
            sendSerializedMessage(request)
        }
    }

    override suspend fun connect(
        showId: String,
        viewerId: String?,
        username: String?,
    ) {
        // Returns at once while a connect is already Loading, so overlapping calls don't start a
        // second token fetch and socket.
        if (connectionState.value == LiveChatSocketState.Loading) return
        connectionState.value = LiveChatSocketState.Loading
        val chatApi = liveChatServiceCreator()
        // Each step runs only if the one before succeeded. Any exception skips the rest, is
        // logged, resets the state to Disconnected and is rethrown to the caller by getOrThrow.
        runCatching {
            (chatApi as ChatApi).getChatRoomId(showId)
        }.mapCatching { response ->
            response.roomId
        }.mapCatching { roomArn ->
            getChatSession(roomArn, viewerId, username)
        }.mapCatching { chatSession ->
            sessionFlag = chatSession.isSendMessageCapable
            // Closes the socket from an earlier connect with code 3000 before opening the new one.
            // cancelAll cancels every call queued or running on the client's dispatcher, not only
            // this socket's.
            webSocket?.run {
                close(USER_FORCED_CLOSE_CODE, "SocketRestart")
                webSocket = null
                socketClient.dispatcher.cancelAll()
            }
            // Only launches the opener, so connect can return while the state is still Loading.
            initWebSocket(chatSession.token, LiveChatWebSocketListener(this@LiveChatSocketDataSourceImpl))
        }.onFailure { throwable ->
            Timber.e(throwable, "Couldn't connect to the show $showId")
            connectionState.value = LiveChatSocketState.Disconnected
        }.getOrThrow()
    }

    override fun getConnectionState(): StateFlow<LiveChatSocketState> = connectionState

    override suspend fun disconnect() {
        // When the state is Loading, webSocket may be null while the opener is pending, so the
        // method proceeds and the counter bump lets the opener close the late socket.
        if (connectionState.value == LiveChatSocketState.Disconnected && webSocket == null) {
            return
        }
        sessionFlag = false
        // Queued messages are cleared and the state is set to Disconnected before the socket is
        // closed.
        disconnects++

        reactionEnqueue.clearPendingMessages()
        joinAndFollowEnqueue.clearPendingMessages()

        connectionState.value = LiveChatSocketState.Disconnected
        webSocket?.run {
            // Code 1000 is the normal-closure status defined by RFC 6455.
            close(NORMAL_CLOSE_CODE, "SocketClosedOnDemand")
            webSocket = null
            socketClient.dispatcher.cancelAll()
        }

        // Clear any pending jobs
        reactionEnqueue.clearJobs()
        joinAndFollowEnqueue.clearJobs()
    }

    /**
     * A non-null username becomes "Bearer <username>" as the id token, and a null one sends none.
     * Any failure is converted through throwableToErrorMapper by getOrThrowError.
     */
    private suspend fun getChatSession(
        roomArn: String,
        viewerId: String?,
        username: String?,
    ): ChatSession {
        val chatApi = liveChatServiceCreator()
        return runCatching {
            (chatApi as ChatApi).createChatToken(
                idToken = username?.let { "Bearer $it" },
                request = ChatTokenRequest(roomArn, viewerId ?: NULL_VIEWER_ID),
            )
        }.mapCatching { response ->
            chatTokenResponseToChatSessionMapper.map(response)
        }.getOrThrowError(throwableToErrorMapper) {}
    }

    // Opens the socket on the IO dispatcher; failures go to the exception handler
    private suspend fun initWebSocket(token: String, listener: LiveChatWebSocketListener) {
        // The socket is opened in a new scope, so connect returns before webSocket is assigned.
        // Messages sent in that gap are skipped because webSocket is still null. A socket opened
        // after a disconnect in that gap is closed at once.
        val disconnectsBefore = disconnects
        // For example, if disconnects is 2 when launched and disconnect runs during the URL
        // lookup, it becomes 3, so the new socket is closed on arrival.
        CoroutineScope(ioDispatcher).launch(SocketUrlErrorHandler(CoroutineExceptionHandler.Key)) {
            // Uses the first stored socket URL and falls back to the default configuration's URL
            // when that value is null.
            val request = Request.Builder()
                .url(urlConfigurationDataStore.getSocketUrl().first() ?: ChatUrlConfiguration().socketUrl.value)
                .header("Sec-WebSocket-Protocol", token)
                .build()
            // newWebSocket returns before the handshake finishes, and later events reach the
            // listener.
            val socket = socketClient.newWebSocket(request, listener)
            webSocket = socket
            if (disconnects != disconnectsBefore) {
                socket.close(NORMAL_CLOSE_CODE, "SocketClosedOnDemand")
                // The identity check keeps a socket assigned by a newer connect from being
                // cleared.
                if (webSocket === socket) webSocket = null
            }
        }
    }

    /**
     * An exception from serialization or from send becomes an Error state rather than propagating
     * to sendMessage's caller.
     */
    internal fun sendSerializedMessage(request: SendChatMessageRequest) {
        kotlin.runCatching {
            val serializedRequest = serializationJson.encodeToString(SendChatMessageRequest.serializer(), request)
            webSocket?.send(serializedRequest)
        }.onFailure { throwable ->
            Timber.w(throwable, "Failed to send message: $request")
            connectionState.value = LiveChatSocketState.Error(
                ChatFailure.MessageSendFailed(throwable.message, throwable),
                sessionFlag,
            )
        }
    }

    companion object {
        const val NORMAL_CLOSE_CODE = 1000
        /**
         * 3000 falls in the 3000–3999 range that RFC 6455 sets aside for libraries and frameworks.
         */
        const val USER_FORCED_CLOSE_CODE = 3000

        /**
         * Sent in the token request when the caller gives no viewer id.
         */
        private const val NULL_VIEWER_ID = "00000000-0000-0000-0000-000000000000"
    }
}
