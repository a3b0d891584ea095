/*
 * Fetches the on-air product list for an asset and turns it into numeric SKUs, either once or as a
 * repeating poll. The one-shot call builds the API client from the supplied factory, then fetches
 * by asset ID and index. It runs the response through the SKU mapper and converts any fetch or
 * mapping failure with the error mapper before throwing. The flow variant calls the one-shot fetch
 * again on each pass, so every emission creates a fresh client.
 */
package de.galronia.app.data.onair

import app.download.DownloadAssetRepository
import app.error.mapper2.ThrowableToErrorMapper
import app.onair.api.OnAirApi
import de.galronia.app.data.onair.mapper.OnAirProductsToSkuListMapper
import de.galronia.app.data.utils.getOrThrowErrorPcg
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

internal class OnAirProductsRepositoryImpl(
        private val onAirServiceCreator: () -> OnAirApi,
        private val onAirProductsToSkuListMapper: OnAirProductsToSkuListMapper,
        private val throwableToErrorMapper: ThrowableToErrorMapper
) : DownloadAssetRepository {

    override suspend fun getOnAirProducts(assetId: String, index: Int): List<Long> {
        // The service is created outside of the caught block
        val onAirService = onAirServiceCreator()
        // A failure in the creator therefore propagates unmapped. Fetch and mapping failures are
        // both mapped and thrown by getOrThrowErrorPcg.
        return runCatching {
            onAirService.fetchOnAirProducts(assetId, index)
        }.mapCatching { response ->
            onAirProductsToSkuListMapper.map(response)
        }.getOrThrowErrorPcg(throwableToErrorMapper) { "Couldn't fetch the on-air products of $assetId" }
    }

    override fun getOnAirProductsFlow(assetId: String): Flow<List<Long>> {
        return flow {
            // Polls until the collecting coroutine is cancelled; a thrown fetch error ends the
            // flow, since nothing catches it here.
            while (coroutineContext.isActive) {
                emit(getOnAirProducts(assetId, 1))
                // Pauses 5000 ms between polls.
                delay(TIMEOUT_MILLIS)
            }
        }
    }

    companion object {
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private const val DEFAULT_INDEX: Int = 0
    }
}
