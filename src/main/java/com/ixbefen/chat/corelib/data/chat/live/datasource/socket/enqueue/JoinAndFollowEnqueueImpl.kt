package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import chat.live.DatabaseOrSocketCallback
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger2
import network.HttpResponse
import scope.ChatCoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

class JoinAndFollowEnqueueImpl : JoinAndFollowEnqueue {
    private var pollingJob: Job? = null
    private val mutex = Mutex()
    private val pendingMessages = mutableListOf<LiveChatMessageResponse>()

    override fun initPolling(
        response: HttpResponse,
        callback: DatabaseOrSocketCallback,
        scope: ChatCoroutineScope
    ) {
        // Flushes the queue once per second until cancelled; the callback below runs without
        // waiting for any flush.
        pollingJob = scope.launch(ExceptionLogger()) {
            while (true) {
                if (!isActive) break
                publishEnqueuedMessages(response)
                delay(POLL_INTERVAL)
            }
        }
        callback.invoke()
    }

    override suspend fun clearJobs() {
        // Waits for the polling coroutine to finish, so no publish runs after this returns.
        pollingJob?.cancelAndJoin()
        pollingJob = null
    }

    override suspend fun clearPendingMessages() {
        mutex.withLock {
            pendingMessages.clear()
        }
    }

    override suspend fun enqueueMessage(message: LiveChatMessageResponse) {
        mutex.withLock {
            pendingMessages.add(message)
        }
    }

    // Sends every queued message through the given connection and empties the queue.
    private suspend fun publishEnqueuedMessages(response: HttpResponse) {
        // The lock is held for both sending and clearing, so a message enqueued during a flush
        // waits and goes out in the next batch instead of being dropped.
        mutex.withLock {
            pendingMessages.forEach { response.publish(it) }
            pendingMessages.clear()
        }
    }

    /**
     * Logs an exception that escapes the polling loop; the loop does not restart afterwards.
     */
    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(ctx: CoroutineContext, throwable: Throwable) {
            Logger2.errorLogger.e(
                throwable,
                "Error enqueueing join Messages to send ${throwable.localizedMessage}"
            )
        }
    }

    private companion object {
        val POLL_INTERVAL = 1.seconds
    }
}
