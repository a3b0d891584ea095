/*
 * Batches queued live-chat join and follow events and publishes one message per batch on a
 * one-second tick. enqueueMessage appends to a shared list, and the polling coroutine started by
 * initPolling wakes each second and takes up to ten messages of one kind. It hands only the first
 * to onPublish, with a count of the rest, then drops the batch. One mutex guards every access to
 * the list, and clearJobs stops the tick.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.withCombinedCount
import kotlin.time.Duration.Companion.seconds

internal class JoinAndFollowEnqueueImpl : JoinAndFollowEnqueue {

    /**
     * Set inside a separately launched coroutine, so it may still be null right after initPolling
     * returns.
     */
    private var pollingJob: Job? = null
    /**
     * Oldest message first; read and written only while holding the mutex.
     */
    private val messages = mutableListOf<LiveChatMessageResponse>()
    private val mutex = Mutex()

    companion object {
        private val POLL_INTERVAL = 1.seconds
    }

    override fun initPolling(onPublish: (message: LiveChatMessageResponse) -> Unit, onJobStarted: Job?.() -> Unit, coroutineScope: CoroutineScope) {
        coroutineScope.launch(context = CoroutineExceptionHandler { _, _ -> }) {
            pollingJob = coroutineScope.launch {
                while (isActive) {
                    kotlinx.coroutines.delay(POLL_INTERVAL)
                    publishEnqueuedMessages(onPublish)
                }
            }.also { onJobStarted(it) }
        }
    }

    override suspend fun clearPendingMessages() {
        // While the mutex is held the list is cleared once the holder releases it.
        mutex.withLock {
            messages.clear()
        }
    }

    override suspend fun clearJobs() {
        // Waiting for the loop to finish means no publish runs after this returns.
        pollingJob?.cancelAndJoin()
        pollingJob = null
    }

    private fun getNextBatch(): List<LiveChatMessageResponse>? {
        val first = messages.firstOrNull() ?: return null
        // The match ignores case, and every event name other than follow counts as a join.
        val isFollow = first.eventName.equals("FOLLOW", ignoreCase = true)

        val joinMessages = filterMessages { !it.eventName.equals("FOLLOW", ignoreCase = true) }
        val followMessages = filterMessages { it.eventName.equals("FOLLOW", ignoreCase = true) }

        val (priorityList, otherList) = if (isFollow) {
            followMessages to joinMessages
        } else {
            joinMessages to followMessages
        }

        // A full batch is published first; otherwise the kind of the oldest message wins.
        return when {
            // Example: one JOIN followed by ten FOLLOWs gives a priority list of one join and an
            // other list of ten follows, so the ten follows go out first.
            priorityList.size == 10 -> priorityList
            otherList.size == 10 -> otherList
            priorityList.isNotEmpty() -> priorityList
            else -> otherList
        }
    }

    private fun filterMessages(predicate: (LiveChatMessageResponse) -> Boolean): List<LiveChatMessageResponse> {
        // Stopping after ten matches caps every batch at ten.
        return messages.asSequence().filter(predicate).take(10).toList()
    }

    private suspend fun publishEnqueuedMessages(onPublish: (message: LiveChatMessageResponse) -> Unit) {
        mutex.withLock {
            val nextBatch = getNextBatch() ?: return@withLock
            nextBatch
                .firstOrNull()
                ?.let {
                    // The first message stands for the whole batch, carrying the number of the others.
                    onPublish.invoke(it.withCombinedCount(nextBatch.size - 1))
                    // Removal happens only after onPublish returns, so an exception thrown there
                    // leaves the batch queued.
                    messages.removeAll(nextBatch)
                }
        }
    }

    override suspend fun enqueueMessage(message: LiveChatMessageResponse) {
        mutex.withLock {
            messages.add(message)
        }
    }
}
