package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Queues the join and follow events received on the live chat socket and publishes them in batches. */
interface JoinAndFollowEnqueue {
    fun initPolling(
        onPublish: (message: LiveChatMessageResponse) -> Unit,
        onJobStarted: Job?.() -> Unit,
        coroutineScope: CoroutineScope
    )

    suspend fun enqueueMessage(message: LiveChatMessageResponse)

    suspend fun clearPendingMessages()

    suspend fun clearJobs()
}
