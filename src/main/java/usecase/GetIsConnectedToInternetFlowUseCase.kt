package usecase

import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSource
import kotlinx.coroutines.flow.Flow

/** Whether the device is online, as a flow that emits on each change. */
class GetIsConnectedToInternetFlowUseCase(
    private val connectivityDataSource: ConnectivityDataSource,
) {
    operator fun invoke(): Flow<Boolean> = connectivityDataSource.statusOnlineFlow
}
