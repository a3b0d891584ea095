/*
 * Holds one app-wide dispatcher backed by the shared thread-pool executor.
 */
package app.concurrent

import app.mapper3.ExecutorDispatcher

object AppDispatchers {
    val defaultDispatcher = ExecutorDispatcher(ThreadPools.threadPoolExecutor)
}
