package app.network.connectivity

import app.di.factories.Flow4
import repository.ConnectivityRepository
import datasource.ConnectivityDataSource

internal class ConnectivityStatusProvider(
    private val connectivityDataSource: ConnectivityDataSource
) : repository.ConnectivityRepository {

    /**
     * Passes the data source's flow through without caching or transforming it.
     */
    override fun observeConnectivity(): app.di.factories.Flow4<Boolean> = connectivityDataSource.observeConnectivity()
}
