/*
 * Declares suspending hooks for a collection's start, completion, error and cancellation, plus
 * collecting everything.
 */
package app.flow.collect

interface FlowCollectorCallbacks {
    suspend fun emitStart()
    suspend fun emitComplete()
    suspend fun emitError(throwable: Throwable)
    suspend fun emitCancel()
    suspend fun collectAll()
}
