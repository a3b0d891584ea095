package repository

import kotlinx.coroutines.flow.Flow

/** Whether the device is connected to the internet, as it changes. */
interface ConnectivityRepository {
    fun observeConnectivity(): Flow<Boolean>
}
