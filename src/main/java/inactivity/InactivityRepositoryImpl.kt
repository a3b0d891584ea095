package inactivity

import kotlinx.coroutines.flow.SharedFlow
import app.inactivity.InactivityRepository

class InactivityRepositoryImpl(
    private val dataSource: InactivityDataSource
) : InactivityRepository {

    override fun observeActive(): SharedFlow<Boolean> = dataSource.state

    override suspend fun setActive(status: Boolean) = dataSource.setPaused(status)

    /**
     * clear has no logic of its own; it restarts the data source's inactivity timer.
     */
    override suspend fun clear() = dataSource.restartInactivityTimer()
}
