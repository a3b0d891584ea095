package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Queues the reactions received and sent on the live chat socket and releases them in batches. */
interface ReactionEnqueue {
    fun initPolling(
        onPublish: (message: LiveChatMessageResponse) -> Unit,
        onMessage: (SendChatMessageRequest) -> Unit,
        onJobStarted: Job?.() -> Unit,
        coroutineScope: CoroutineScope
    )

    suspend fun sendReaction(request: SendChatMessageRequest)

    suspend fun enqueueMessage(message: LiveChatMessageResponse)

    suspend fun clearPendingMessages()

    suspend fun clearJobs()
}
