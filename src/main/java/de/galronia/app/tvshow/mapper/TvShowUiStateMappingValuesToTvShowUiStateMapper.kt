/*
 * Turns the values gathered for a TV show screen into a UI state by switching on the operation
 * result. Only a success builds full content: the headline, an optional video and the products.
 * Any exception thrown while building that content is logged and turned into an unknown error
 * state. Loading and error states carry only the show title. The companion's formatter renders the
 * video's millisecond values as hh:mm:ss labels.
 */
package de.galronia.app.tvshow.mapper

import app.operation.OperationResult
import app.mapper.TvShowHeadlineMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import de.galronia.app.tvshow.model.TvShowUiModel
import de.galronia.app.tvshow.model.TvShowUiState
import de.galronia.app.tvshow.model.TvShowUiStateMappingValues
import de.galronia.app.tvshow.model.VideoPlaybackValues
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

class TvShowUiStateMappingValuesToTvShowUiStateMapper(
    val tvShowToTvShowHeadlineUiModelMapper: TvShowHeadlineMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<TvShowUiStateMappingValues, TvShowUiState>(defaultDispatcher) {

    override suspend fun mapItem(item: TvShowUiStateMappingValues) = item.run {
        // Each branch keeps tvShowTitle, so even the loading and error screens can show the title.
        when (operationStatus) {
            is OperationResult.Success -> {
                val details = operationStatus.data
                getTvShowUiState(item, details.showVideoInformation, details.products)
            }

            is OperationResult.Loading -> TvShowUiState.Loading(
                showTitle = tvShowTitle,
            )

            is OperationResult.Error -> when (operationStatus.error) {
                is Error.Connection -> TvShowUiState.Error.Connection(tvShowTitle)
                else -> TvShowUiState.Error.Unknown(tvShowTitle)
            }
        }
    }

    /**
     * A failure anywhere in toUiModelOrThrow, including one rethrown from the headline mapping, is
     * logged through Timber and becomes Error.Unknown with the show title. A successful result is
     * wrapped in Complete.
     */
    suspend fun getTvShowUiState(
        item: TvShowUiStateMappingValues,
        information: TvShow.WithVideoInformation,
        products: List<ProductItemUiModel>,
    ): TvShowUiState = runCatching {
        toUiModelOrThrow(information, products, item.videoPlaybackValues)
    }.mapCatching { TvShowUiState.Complete(it) }.onFailure {
        Timber.e(
            it,
            "Could not map from ${TvShow::class.qualifiedName}: $item to ${TvShowUiState::class.qualifiedName}}",
        )
    }.getOrElse {
        TvShowUiState.Error.Unknown(item.tvShowTitle)
    }

    /**
     * Throws instead of returning an error so that getTvShowUiState alone decides the fallback
     * state.
     */
    suspend fun toUiModelOrThrow(
        item: TvShow.WithVideoInformation,
        products: List<ProductItemUiModel>,
        videoPlaybackValues: VideoPlaybackValues,
    ): TvShowUiModel {
        val videoSourceUrl = item.videoSourceUrl
        val videoPreviewImageUrl = item.videoPreviewImageUrl

        // The video model is built only when both the source URL and the preview image URL are
        // present. If either is missing, the UI model has no video, but the headline and products
        // are still built.
        val video = if (videoSourceUrl == null || videoPreviewImageUrl == null) {
            null
        } else {
            // Negative playback values are clamped to 0, so a value of -1 is stored and labelled
            // as 00:00:00.
            val totalDurationMillis = videoPlaybackValues.totalDurationMillis.coerceAtLeast(0)
            val currentPositionMillis = videoPlaybackValues.currentPositionMillis.coerceAtLeast(0)

            TvShowUiModel.Video(
                id = item.id,
                title = item.title,
                previewImageUrl = videoPreviewImageUrl,
                sourceUrl = videoSourceUrl,
                totalDurationMillis = totalDurationMillis,
                totalDurationLabel = formatDuration(totalDurationMillis),
                currentPositionMillis = currentPositionMillis,
                currentPositionLabel = formatDuration(currentPositionMillis),
            )
        }

        val headline = getHeadlineUiModelOrThrow(item)

        return TvShowUiModel(
            tvShowHeadlineUiModel = headline,
            video = video,
            products = products,
        )
    }

    /**
     * The headline mapper's exception is rethrown by getOrThrow, so it reaches the runCatching in
     * getTvShowUiState.
     */
    suspend fun getHeadlineUiModelOrThrow(
        item: TvShow.WithVideoInformation,
    ): TvShowHeadlineUiModel = runCatching { tvShowToTvShowHeadlineUiModelMapper.map(item) }
        .onFailure {
            // The description of the failed mapping is built but not logged
            "Could not map from ${TvShow::class.qualifiedName}: $item to ${TvShowHeadlineUiModel::class.qualifiedName}"
        }
        .getOrThrow()

    companion object {
        // Each unit subtracts what the larger units already used. For 3,725,000 ms, hours = 1,
        // minutes = 62 - 60 = 2, and seconds = 3725 - 120 - 3600 = 5, which gives "01:02:05".
        fun formatDuration(millis: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(minutes) -
                TimeUnit.HOURS.toSeconds(hours)
            // %02d pads to at least two digits but does not cap the value, so 100 or more hours
            // prints three digits in the hours field.
            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}
