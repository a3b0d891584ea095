package app.di6

import com.ixbefen.chat.corelib.ui.util.ChatUrlProvider
import gr.p_2
import gt.a_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.mapper3.C_2

/**
 * The key comes from the caller. Nothing here rethrows the throwable, and the message text takes
 * its name from the ChatUrlProvider class.
 */
class InitializationExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), C_2 {
    override fun i0(throwable: Throwable, context: CoroutineContext) {
        a_2.a.e(
            throwable,
            "Error initializing ${p_2.a(ChatUrlProvider::class.java).d()}"
        )
    }
}
