/*
 * Adds one suspending call returning Any? to s1.d_2.
 */
package app.callbacks2

interface SuspendingPointerHandler : s1.d_2 {
    suspend fun onFirstPointerMessage(): Any?
}
