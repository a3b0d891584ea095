/*
 * Coroutine error handler for socket event collection. The exception is only logged with a fixed
 * message, and the coroutine context passed in is never read.
 */
package app.socket

import logging.Logger2
import app.mapper3.CoroutineErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SocketEventExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineErrorHandler {
    override fun handleError(exception: Throwable, context: CoroutineContext) {
        Logger2.instance.e(exception, "Error collecting socket event")
    }
}
