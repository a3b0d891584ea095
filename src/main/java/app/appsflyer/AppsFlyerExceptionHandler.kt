/*
 * Coroutine context element, registered under the key the caller supplies, whose error handling
 * only logs the exception under a fixed AppsFlyer OneLink message.
 */
package app.appsflyer

import app.mapper3.CoroutineErrorHandler

import logging.Logger

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AppsFlyerExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineErrorHandler {
    override fun handleError(exception: Throwable, context: CoroutineContext) {
        Logger.error(exception, "Error handling AppsFlyer OneLink")
    }
}
