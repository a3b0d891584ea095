package app.coroutine

import com.usercentrics.sdk.errors.UsercentricsTimeoutException
import kotlin.jvm.Volatile

/**
 * Simple blocking latch, that doesn't require heavy synchronization. Not safe for multiple consumers
 *
 * How it works:
 * - Every consumer registers for waiting for producer
 * - When consumer tries to await, it waits until producer released all awaits before current one
 *  - It fails if there is a timeout
 */
class TimeoutLatch {
  companion object {
    private val AWAIT_TIMEOUT = 15_000L
  }

  @Volatile
  private var requested: Int = 0

  @Volatile
  private var completed: Int = 0

  /**
   * Blocks current thread until resolved or timed out
   * @throws UsercentricsTimeoutException if time limit per-await exceeded
   */
  fun await() {
    // The first await sets completed to 1, so ticket 1 returns at once without a release.
    if (requested == 0) {
      completed = 1
    }

    val currentRequest = ++requested

    val startTime = System.currentTimeMillis()
    // Spins without sleeping, re-checking on every pass for up to 15,000 ms.
    while (System.currentTimeMillis() - startTime < AWAIT_TIMEOUT) {
      if (currentRequest == completed) {
        return
      }
    }

    // Advances completed so the next ticket is not stuck behind this timed-out one.
    release()
    throw UsercentricsTimeoutException()
  }

  /**
   * Marks current await as complete. Next awaiter should be able to continue
   */
  fun release() {
    completed++
  }
}
