package app.inactivity

import kotlinx.coroutines.flow.SharedFlow

/**
 * Observes, sets and clears an active flag; observeActive exposes it as a SharedFlow.
 */
interface InactivityRepository {

    fun observeActive(): SharedFlow<Boolean>

    suspend fun setActive(status: Boolean)

    suspend fun clear()
}
