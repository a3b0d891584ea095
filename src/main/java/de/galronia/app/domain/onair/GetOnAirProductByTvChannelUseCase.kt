/*
 * Looks up the one product identifier currently on air for a channel and wraps it in
 * OperationResult.
 */
package de.galronia.app.domain.onair

import de.galronia.app.domain.tvshow.model.TvChannel
import app.download.DownloadAssetRepository
import app.operation.OperationResult

class GetOnAirProductByTvChannelUseCase(
    private val onAirProductsRepository: DownloadAssetRepository,
) {

    suspend fun execute(channel: TvChannel): OperationResult<Long> {
        // Any exception, including NoSuchElementException when first() meets an empty list,
        // becomes OperationResult.Error instead of propagating.
        return runCatching {
            onAirProductsRepository
                .getOnAirProducts(
                    channelName = channel.name,
                    count = 1,
                )
                .first()
        }
            .mapCatching {
                OperationResult.Success(
                    data = it
                )
            }
            .getOrElse {
                OperationResult.Error(
                    error = it
                )
            }
    }

}
