// Stand-in for the Airship SDK's com.urbanairship.PendingResult (urbanairship-core, not served by
// Maven Central): a result set once by one thread and read by another.
package com.urbanairship

import java.util.concurrent.CountDownLatch

class PendingResult<T> {
    private val latch = CountDownLatch(1)
    @Volatile
    private var value: T? = null

    /** Sets the result; only the first call counts. */
    fun setResult(result: T?) {
        synchronized(latch) {
            if (latch.count == 0L) return
            value = result
            latch.countDown()
        }
    }

    /** Waits for the result and returns it. */
    fun get(): T? {
        latch.await()
        return value
    }
}
