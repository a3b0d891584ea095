package inactivity

import app.di.factories.ObservableState
import app.inactivity.InactivityRepository

class InactivityRepositoryImpl(
    private val dataSource: InactivityDataSource
) : InactivityRepository {

    override fun observeActive(): ObservableState<Boolean> = dataSource.getState()

    override suspend fun setActive(active: Boolean) = dataSource.setActive(active)

    /**
     * clear has no logic of its own; it suspends on the data source's awaitTimeout.
     */
    override suspend fun clear() = dataSource.awaitTimeout()
}
