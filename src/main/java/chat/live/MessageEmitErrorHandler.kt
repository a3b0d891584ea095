/*
 * A coroutine context element, registered under the key it is given, that handles each error by
 * logging it with a fixed message and does not rethrow it.
 */
package chat.live

import app.mapper3.CoroutineErrorHandler
import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MessageEmitErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineErrorHandler {
    override fun handleError(throwable: Throwable, context: CoroutineContext) {
        Logger2.e(throwable, "Error emitting the received message!")
    }
}
