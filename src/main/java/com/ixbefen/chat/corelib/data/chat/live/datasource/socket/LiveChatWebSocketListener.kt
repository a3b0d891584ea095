package com.ixbefen.chat.corelib.data.chat.live.datasource.socket

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.error.Error
import cs.B_2
import cs.G_2
import cs.H_2
import gt.a_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ss.e_2

internal class LiveChatWebSocketListener(
    private val socketDataSourceImpl: LiveChatSocketDataSourceImpl,
) : H_2() {
    override fun f(webSocket: G_2, response: B_2) {
        super.f(webSocket, response)
        a_2.a.g("Socket connected")

        // sessionFlag is read when each message is emitted, not when polling starts.
        val emitMessage: (LiveChatMessageResponse) -> Unit = { message ->
            socketDataSourceImpl.connectionState.value =
                LiveChatSocketState.MessageReceived(
                    message = message,
                    sessionFlag = socketDataSourceImpl.sessionFlag
                )
        }
        // Only the reaction queue receives this check, so it can see a Disconnected state.
        val isDisconnected: () -> Boolean = {
            socketDataSourceImpl.connectionState.value is LiveChatSocketState.Disconnected
        }
        // Each queue's ready callback sets its own flag and returns the other's, so it returns
        // true only once both queues have started polling.
        var reactionPollingQueueReadiness = false
        var joinAndFollowReadiness = false
        socketDataSourceImpl.reactionEnqueue.initPolling(
            emitMessage,
            isDisconnected,
            {
                reactionPollingQueueReadiness = true
                joinAndFollowReadiness
            },
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
        socketDataSourceImpl.joinAndFollowEnqueue.initPolling(
            emitMessage,
            {
                joinAndFollowReadiness = true
                reactionPollingQueueReadiness
            },
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }

    override fun d(webSocket: e_2, text: String) {
        super.d(webSocket, text)
        a_2.a.g("--> received $text")

        // Any text containing "Forbidden" is dropped before parsing, and the state is left
        // unchanged.
        if (text.contains("Forbidden")) return

        // Parsing runs off the calling thread. Together with runCatching and the empty handler, a
        // bad payload is only logged.
        CoroutineScope(Dispatchers.Default)
            .launch(
                context = CoroutineExceptionHandler { _, _ -> }
            ) {
                runCatching {
                    val chatMessage = socketDataSourceImpl.jsonSerializer.decodeFromString(
                        deserializer = LiveChatMessageResponse.serializer(),
                        string = text
                    )
                    // Null attributes or a missing "type" key means the message is not a reaction.
                    // Both checks ignore case.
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
                        socketDataSourceImpl.connectionState.value =
                            LiveChatSocketState.MessageReceived(
                                message = chatMessage,
                                sessionFlag = socketDataSourceImpl.sessionFlag
                            )
                    }
                }.onFailure {
                    a_2.a.e(
                        it,
                        "Couldn't convert $text into a ${LiveChatMessageResponse::class.simpleName}"
                    )
                }
            }
    }

    override fun b(webSocket: e_2, code: Int, reason: String) {
        super.b(webSocket, code, reason)
        a_2.a.g("Socket closing: $code, $reason")
        webSocket.f(code, reason)
    }

    override fun a(webSocket: G_2, code: Int, reason: String) {
        super.a(webSocket, code, reason)
        a_2.a.g("Socket closed: $code, $reason")

        // The order matters: the "connection expired" check must come before the plain 1000
        // branch. Codes 3000 and other 1000 closes count as a normal disconnect, and any other
        // code becomes SocketClosed.
        socketDataSourceImpl.connectionState.value = when {
            code == 3000 -> LiveChatSocketState.Disconnected
            code == 1000 && reason.equals("connection expired", true) -> LiveChatSocketState.Error(
                throwable = ChatFailure.ConnectionExpired,
                sessionFlag = socketDataSourceImpl.sessionFlag
            )

            code == 1000 -> LiveChatSocketState.Disconnected
            else -> LiveChatSocketState.Error(
                throwable = Error.Http.SocketClosed,
                sessionFlag = socketDataSourceImpl.sessionFlag
            )
        }
        (webSocket as e_2).f(code, reason)
    }

    override fun c(webSocket: G_2, t: Exception, response: B_2?) {
        super.c(webSocket, t, response)
        a_2.a.h(t, "Socket error: $response")
        // The original exception is passed on unchanged with the current sessionFlag.
        socketDataSourceImpl.connectionState.value =
            LiveChatSocketState.Error(throwable = t, sessionFlag = socketDataSourceImpl.sessionFlag)
    }
}
