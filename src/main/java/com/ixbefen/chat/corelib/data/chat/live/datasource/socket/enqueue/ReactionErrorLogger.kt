/*
 * Logs uncaught coroutine exceptions; the polling setup attaches it to the loop that calls
 * sendEnqueuedReactions.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logger for failures when sending reactions through the socket.
 */
class ReactionErrorLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Runs once the failing coroutine has ended; it only records the error and restarts nothing.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.e(exception, "Error enqueueing reactions to send ${exception.localizedMessage}")
    }
}
