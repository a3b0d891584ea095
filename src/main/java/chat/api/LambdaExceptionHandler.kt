/*
 * A coroutine context element stored under CoroutineErrorHandler.Key. It passes every exception it
 * handles to the given LambdaDispatcher and ignores the coroutine context it receives.
 */
package chat.api

import app.mapper3.CoroutineErrorHandler
import app.compose.lambdas.LambdaDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class LambdaExceptionHandler(
    private val handler: LambdaDispatcher,
) : AbstractCoroutineContextElement(CoroutineErrorHandler.Key),
    CoroutineErrorHandler {
    override fun handleException(
        exception: Throwable,
        coroutineContext: CoroutineContext,
    ) {
        handler.invoke(exception)
    }
}
