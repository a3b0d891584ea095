/*
 * Turns a Lottie failure callback into a coroutine result: the reported throwable resumes the
 * waiting continuation as a failure.
 */
package lottie.compose

import kotlinx.coroutines.CancellableContinuation
import com.airbnb.lottie.LottieListener

/** Resumes the continuation with the reported failure. */
class CoroutineFailureCallback<T>(
    @JvmField val continuation: CancellableContinuation<T>,
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        // Continuations that are already completed or cancelled are left alone.
        if (!continuation.isCompleted) {
            continuation.resumeWith(Result.failure(result))
        }
    }
}
