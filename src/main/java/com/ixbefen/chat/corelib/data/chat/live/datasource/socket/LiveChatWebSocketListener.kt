/*
 * Turns OkHttp WebSocket callbacks into LiveChatSocketState values, which it writes to the data
 * source's connectionState. On open it starts polling on the data source's two queues, one for
 * reactions and one for join and follow events. It reports Connected only after both queues signal
 * that they are ready. Each incoming frame is decoded on a background coroutine. Reactions and
 * join or follow events go to their queues, which later emit them through emitMessage; all other
 * messages become MessageReceived at once. Close codes and failures map to Disconnected or Error,
 * and each state carries the data source's current sessionFlag.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.error.Error
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

internal class LiveChatWebSocketListener(
    internal val socketDataSourceImpl: LiveChatSocketDataSourceImpl,
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Timber.d("Socket connected")

        // sessionFlag is read when each message is emitted, not when the socket opened, so queued
        // messages reflect the flag at the moment they leave the queue.
        val emitMessage: (LiveChatMessageResponse) -> Unit = { message ->
            socketDataSourceImpl.connectionState.value =
                LiveChatSocketState.MessageReceived(
                    receivedLiveChatMessageResponse = message,
                    isSendMessageCapable = socketDataSourceImpl.sessionFlag
                )
        }
        // Only the reaction queue uses this check: batched reactions are not sent once Disconnected.
        val isDisconnected: () -> Boolean = {
            socketDataSourceImpl.connectionState.value is LiveChatSocketState.Disconnected
        }
        // Each queue's ready callback sets its own flag; the socket state turns Connected once
        // both queues have started polling. The callbacks run on two IO threads, so each sets and
        // reads the flags under the listener's lock: exactly one of them publishes Connected.
        var reactionPollingQueueReadiness = false
        var joinAndFollowReadiness = false
        // Only the reaction queue gets a send callback. Each queue gets its own IO scope with a
        // SupervisorJob, so one failing child does not cancel the others in that scope.
        socketDataSourceImpl.reactionEnqueue.initPolling(
            emitMessage,
            { request -> if (!isDisconnected()) socketDataSourceImpl.sendSerializedMessage(request) },
            {
                synchronized(this@LiveChatWebSocketListener) {
                    reactionPollingQueueReadiness = true
                    if (joinAndFollowReadiness) socketDataSourceImpl.connectionState.value =
                        LiveChatSocketState.Connected(socketDataSourceImpl.sessionFlag)
                }
            },
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
        socketDataSourceImpl.joinAndFollowEnqueue.initPolling(
            emitMessage,
            {
                synchronized(this@LiveChatWebSocketListener) {
                    joinAndFollowReadiness = true
                    if (reactionPollingQueueReadiness) socketDataSourceImpl.connectionState.value =
                        LiveChatSocketState.Connected(socketDataSourceImpl.sessionFlag)
                }
            },
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Timber.d("--> received $text")

        // A frame whose text contains "Forbidden" anywhere is dropped before decoding and leaves
        // the state unchanged.
        if (text.contains("Forbidden")) return

        // Decoding runs off OkHttp's reader thread. Together, runCatching and the empty handler
        // mean a malformed frame is only logged and never crashes the scope.
        CoroutineScope(Dispatchers.Default)
            .launch(
                context = CoroutineExceptionHandler { _, _ -> }
            ) {
                runCatching {
                    val chatMessage = socketDataSourceImpl.serializationJson.decodeFromString(
                        deserializer = LiveChatMessageResponse.serializer(),
                        string = text
                    )
                    // If attributes is null, reaction is null and equals returns false, so the
                    // message falls through to the eventName checks. All comparisons ignore case,
                    // so "reaction" and "Join" also match.
                    val reaction = chatMessage.attributes?.get("type")
                    // Reactions and join/follow events are queued, everything else is emitted directly
                    if ("REACTION".equals(reaction, true))
                        socketDataSourceImpl.reactionEnqueue.enqueueMessage(chatMessage)
                    else if ("JOIN".equals(chatMessage.eventName, true) ||
                        "FOLLOW".equals(
                            chatMessage.eventName,
                            true
                        )
                    )
                        socketDataSourceImpl.joinAndFollowEnqueue.enqueueMessage(chatMessage)
                    else {
                        // Any other event name, including a null eventName, is published at once.
                        socketDataSourceImpl.connectionState.value =
                            LiveChatSocketState.MessageReceived(
                                receivedLiveChatMessageResponse = chatMessage,
                                isSendMessageCapable = socketDataSourceImpl.sessionFlag
                            )
                    }
                }.onFailure {
                    Timber.e(
                        it,
                        "Couldn't convert $text into a ${LiveChatMessageResponse::class.simpleName}"
                    )
                }
            }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        Timber.d("Socket closing: $code, $reason")
        // Replies to the peer's close frame with the same code and reason to complete the close
        // handshake.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Timber.d("Socket closed: $code, $reason")

        // Code 3000 maps to Disconnected. A normal close (1000) with the reason "connection
        // expired", in any case, maps to ConnectionExpired; this branch must come before the plain
        // 1000 branch. Any other code, such as 1001, becomes SocketClosed.
        socketDataSourceImpl.connectionState.value = when {
            code == 3000 -> LiveChatSocketState.Disconnected
            code == 1000 && reason.equals("connection expired", true) -> LiveChatSocketState.Error(
                error = ChatFailure.ConnectionExpired,
                isSendMessageCapable = socketDataSourceImpl.sessionFlag
            )

            code == 1000 -> LiveChatSocketState.Disconnected
            else -> LiveChatSocketState.Error(
                error = Error.Http.SocketClosed,
                isSendMessageCapable = socketDataSourceImpl.sessionFlag
            )
        }
        webSocket.close(code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Timber.w(t, "Socket error: $response")
        // The raw Throwable becomes the error. Because Error is not Disconnected, the reaction
        // queue's send check still lets batched reactions through after a failure.
        socketDataSourceImpl.connectionState.value =
            LiveChatSocketState.Error(error = t, isSendMessageCapable = socketDataSourceImpl.sessionFlag)
    }
}
