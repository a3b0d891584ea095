/*
 * Resumes a suspended coroutine with the value a Lottie listener reports, unless the continuation
 * has already completed.
 */
package lottie.compose

import kotlinx.coroutines.CancellableContinuation
import com.airbnb.lottie.LottieListener

class CoroutineResultCallback<T>(
    @JvmField val continuation: CancellableContinuation<T>,
) : LottieListener<T> {
    override fun onResult(result: T) {
        if (!continuation.isCompleted) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
