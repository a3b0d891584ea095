package inactivity

import kotlinx.coroutines.flow.SharedFlow

/**
 * Source of the inactivity flag (true once the timeout passed); the timer can be paused and restarted.
 */
interface InactivityDataSource {

    val state: SharedFlow<Boolean>

    suspend fun setPaused(value: Boolean)

    suspend fun restartInactivityTimer()
}
