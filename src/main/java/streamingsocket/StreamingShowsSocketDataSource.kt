package streamingsocket

import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage
import kotlinx.coroutines.flow.SharedFlow

/**
 * The streaming live-status socket as the repository sees it: the status updates, and whether a
 * connection is wanted. Implemented by StreamingShowsSocketDataSourceImpl, used by StreamingShowRepositoryImpl.
 */
interface StreamingShowsSocketDataSource {
    fun getSocket(): SharedFlow<StreamingShowsMessage>

    suspend fun connect()

    suspend fun disconnect()
}
