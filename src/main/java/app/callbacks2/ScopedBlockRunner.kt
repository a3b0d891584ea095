/*
 * Declares a suspending call that runs a block with a CoroutineScope receiver.
 */
package app.callbacks2

import kotlinx.coroutines.CoroutineScope

interface ScopedBlockRunner {
    suspend fun runInScope(block: suspend CoroutineScope.() -> Unit)
}
