package lottie.compose

import app.mapper3.CancellableContinuation
import lottiecore.ResultListener

class CoroutineResultCallback<T>(
    @JvmField val continuation: CancellableContinuation<T>,
) : ResultListener<T> {
    override fun onResult(result: T) {
        // Only the first delivery resumes. Later or repeated results are dropped, so it never
        // resumes twice.
        if (!continuation.isCompleted) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
