/*
 * A coroutine context element under the given key that logs each error it receives with a fixed
 * message about collecting the socket URL, without rethrowing it.
 */
package chat.live

import app.mapper3.CoroutineErrorHandler
import logging.Logger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SocketUrlErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineErrorHandler {
    override fun handleError(throwable: Throwable, context: CoroutineContext) {
        Logger2.e(throwable,"Couldn't collect from SocketUrl!")
    }
}
