/*
 * Logs any uncaught exception from a coroutine whose context carries it, with a fixed message
 * about enqueueing reactions.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutines find this as their exception handler only when it is built with
 * CoroutineExceptionHandler.Key, as the polling setup does.
 */
class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.e(exception, "Error enqueueing reactions to send ${exception.localizedMessage}")
    }
}
