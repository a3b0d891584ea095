package app.coroutine

import kotlin.Result

/**
 * ResultObserver allows registering callbacks for a result:
 *
 * - If the result is already set, the matching callback is called right away
 * - Otherwise the callback is stored as the pending handler
 */
class ResultObserver<T> {
  var successHandler: ((T) -> Unit)? = null
  var failureHandler: ((Throwable) -> Unit)? = null

  var result: Result<T>? = null

  /**
   * With a result set, the block runs now only on success; otherwise it replaces any earlier
   * handler.
   */
  fun onSuccess(block: (T) -> Unit) {
    val result = result
    if (result != null) {
      if (result.isSuccess) {
        block(result.getOrThrow())
      }
    } else {
      successHandler = block
    }
  }

  /**
   * A set successful result skips the block entirely.
   */
  fun onFailure(block: (Throwable) -> Unit) {
    val result = result
    if (result != null) {
      val error = result.exceptionOrNull()
      if (error != null) {
        block(error)
      }
    } else {
      failureHandler = block
    }
  }

}
