// DispatchException is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.DispatchException

/**
 * Unwraps a DispatchException to its cause, or keeps the exception if it has no cause. It resumes
 * this continuation with that failure, then rethrows it, which is why it returns Nothing.
 */
internal fun Continuation<*>.resumeWithException(exception: Throwable): Nothing {
    val reported: Throwable = if (exception is DispatchException) {
        exception.cause ?: exception
    } else {
        exception
    }
    resumeWith(Result.failure(reported))
    throw reported
}

/**
 * Dispatches through the interceptor. A throwable raised during dispatch or the first run is sent
 * to completion and then rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCatching(completion: Continuation<*>) {
    try {
        intercepted()
            .resume(Unit)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Builds the coroutine for receiver with completion, then starts it in the same caught way.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCatching(
    receiver: R,
    completion: Continuation<T>
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resume(Unit)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
