package inactivity

import app.di.factories.ReadOnlyStateFlow

/**
 * Source of the active flag and of the wait used when clearing.
 */
interface InactivityDataSource {

    fun getState(): ReadOnlyStateFlow

    suspend fun setActive(active: Boolean)

    suspend fun awaitTimeout()
}
