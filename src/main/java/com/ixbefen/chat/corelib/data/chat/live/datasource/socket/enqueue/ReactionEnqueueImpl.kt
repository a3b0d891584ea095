/*
 * Batches outgoing reaction requests and incoming reaction responses into two lists, each guarded
 * by its own mutex, and flushes each list every 300 ms from its own child coroutine. initPolling
 * starts both loops in the caller's scope and passes each job to onJobStarted. clearJobs stops the
 * loops, and clearPendingMessages drops anything still queued. Items added by sendReaction are
 * flushed as the first queued request with its count set to the queue size. Items added by
 * enqueueMessage are flushed as the first queued response carrying the summed counts.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import mapper.withCombinedCount
import kotlin.time.Duration.Companion.milliseconds

internal class ReactionEnqueueImpl : ReactionEnqueue {

    private var messagesJob: Job? = null
    private var reactionsJob: Job? = null
    private val mutex = Mutex()
    private val reactionMutex = Mutex()
    private val messages = mutableListOf<SendChatMessageRequest>()
    private val reactions = mutableListOf<LiveChatMessageResponse>()

    companion object {
        private val REACTION_POLL_INTERVAL = 300.milliseconds

        // A null count, or one whose toInt throws, counts as 0, so one bad entry cannot abort the
        // sum in publishEnqueuedMessages.
        private fun LiveChatMessageResponse.parseCount(): Int = try {
            count?.toInt() ?: 0
        } catch (e: Throwable) {
            Logger.e(e, "Couldn't get count from $this")
            0
        }
    }

    override suspend fun clearJobs() {
        // Each loop is cancelled and awaited, so no flush runs after this returns; nulling the
        // fields makes a repeated call a no-op.
        reactionsJob?.cancelAndJoin()
        messagesJob?.cancelAndJoin()
        reactionsJob = null
        messagesJob = null
    }

    override fun initPolling(
        onPublish: (message: LiveChatMessageResponse) -> Unit,
        onMessage: (SendChatMessageRequest) -> Unit,
        onJobStarted: Job?.() -> Unit,
        coroutineScope: CoroutineScope
    ) {
        // Both loops are children of this coroutine, so an exception in one cancels the other, and
        // the handler only logs it.
        coroutineScope.launch(context = CoroutineExceptionHandler { _, e -> Logger.e(e, "Reaction polling stopped") }) {
            reactionsJob = launch {
                while (isActive) {
                    kotlinx.coroutines.delay(REACTION_POLL_INTERVAL)
                    publishEnqueuedMessages(onPublish)
                }
            }.also { onJobStarted(it) }
            messagesJob = launch {
                while (isActive) {
                    kotlinx.coroutines.delay(REACTION_POLL_INTERVAL)
                    sendEnqueuedReactions(onMessage)
                }
            }.also { onJobStarted(it) }
        }
    }

    override suspend fun clearPendingMessages() {
        // Each list is cleared while holding its mutex.
        reactionMutex.withLock {
            reactions.clear()
        }
        mutex.withLock {
            messages.clear()
        }
    }

    private suspend fun sendEnqueuedReactions(onMessage: (SendChatMessageRequest) -> Unit) {
        mutex.withLock {
            messages.firstOrNull()?.let {
                // With three queued requests, only the first is sent, carrying count = 3; the list
                // is cleared even when it was empty.
                onMessage.invoke(it.copy(count = messages.size))
            }
            messages.clear()
        }
    }

    private suspend fun publishEnqueuedMessages(onPublish: (message: LiveChatMessageResponse) -> Unit) {
        reactionMutex.withLock {
            // For queued counts of 2, null and 3, the sum is 5, and the first response is
            // published with that combined count. The list is cleared only when that chain yields
            // a non-null value.
            val reducedCount = reactions.sumOf { it.parseCount() }
            reactions.firstOrNull()
                ?.withCombinedCount(reducedCount)
                ?.also(onPublish)
                ?.let { reactions.clear() }
        }
    }

    override suspend fun sendReaction(request: SendChatMessageRequest) {
        mutex.withLock {
            messages.add(request)
        }
    }

    override suspend fun enqueueMessage(message: LiveChatMessageResponse) {
        reactionMutex.withLock {
            reactions.add(element = message)
        }
    }
}
