/*
 * Implements ConnectivityRepository by returning the data source's statusOnlineFlow directly.
 * Collectors see exactly what that flow emits, with no mapping or default value added.
 */
package app.network.connectivity

import kotlinx.coroutines.flow.Flow
import repository.ConnectivityRepository
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource

internal class ConnectivityStatusProvider(
    private val connectivityDataSource: ConnectivityDataSource
) : repository.ConnectivityRepository {

    override fun observeConnectivity(): Flow<Boolean> = connectivityDataSource.statusOnlineFlow
}
