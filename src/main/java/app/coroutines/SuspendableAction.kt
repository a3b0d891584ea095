package app.coroutines

/**
 * Represents an action that can be run asynchronously
 */
interface SuspendableAction {
    /**
     * Call this from a coroutine or another suspend function.
     */
    suspend fun runSuspending()
}
