/*
 * Acts as a coroutine exception handler that only logs. Each exception it receives goes to Timber
 * at error level, with a message naming ChatUrlProvider's simple class name; it neither rethrows
 * nor retries.
 */
package app.di6

import com.ixbefen.chat.corelib.ui.util.ChatUrlProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class InitializationExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(
            exception,
            "Error initializing ${ChatUrlProvider::class.simpleName}"
        )
    }
}
