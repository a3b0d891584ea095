package app.di6

import com.ixbefen.chat.corelib.ui.util.ChatUrlProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.mapper3.CoroutineErrorHandler
import timber.log.Timber

/**
 * The key comes from the caller. Nothing here rethrows the throwable, and the message text takes
 * its name from the ChatUrlProvider class.
 */
class InitializationExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineErrorHandler {
    override fun handleError(throwable: Throwable, context: CoroutineContext) {
        Timber.e(
            throwable,
            "Error initializing ${ChatUrlProvider::class.simpleName}"
        )
    }
}
