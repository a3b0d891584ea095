package app.download

import kotlinx.coroutines.flow.Flow

/**
 * The SKUs of the products currently on air on a TV channel (OnAirProductsRepositoryImpl): once,
 * or polled as a flow.
 */
interface DownloadAssetRepository {
    suspend fun getOnAirProducts(channelName: String, count: Int): List<Long>
    fun getOnAirProductsFlow(channelName: String): Flow<List<Long>>
}
