package app.mapper3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** A coroutine exception handler whose implementers handle the error in [handleError]. */
interface CoroutineErrorHandler : CoroutineExceptionHandler {
    fun handleError(throwable: Throwable, context: CoroutineContext)

    override fun handleException(context: CoroutineContext, exception: Throwable) =
        handleError(exception, context)
}
