package callbacks

/**
 * Suspending callbacks reporting the outcome of an operation.
 */
interface SuspendCallback {
  /**
   * Suspending, so implementations may wait or switch threads before returning.
   */
  suspend fun onFailure(throwable: Throwable)
  suspend fun onSuccess()
  suspend fun onComplete()
}
