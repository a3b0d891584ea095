/*
 * Turns the source that started the product detail screen's initial load into a domain
 * TrackingSource, with one branch for each source subtype. TvShow sources go to the injected
 * TvShowTrackingMapper through toTrackingSource. Every other subtype is built here directly from
 * its own fields. mapItem is the hook overridden from BaseMapper, which receives the
 * CoroutineDispatcher passed in here.
 */
package de.galronia.app.presentation.productdetail.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking4.TvShowTrackingMapper

class InitialLoadTrackingSourceToTrackingSourceMapper(
    private val initialLoadTvShowTrackingSourceToTvShowTrackingSourceMapper: TvShowTrackingMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ProductDetailUiEvent.InitialLoad.InitialLoadSource, TrackingSource>(defaultDispatcher) {
    /**
     * The when has no else branch, so a new InitialLoadSource subtype will not compile until it
     * gets a branch here.
     */
    override suspend fun mapItem(item: ProductDetailUiEvent.InitialLoad.InitialLoadSource): TrackingSource {
        // DefaultSource maps to WishList. Of the two recommendation subtypes, only Standard passes
        // on its screen type, while PlainRecommendationSource maps to the fixed Upsell value.
        return when (item) {
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.DefaultSource -> TrackingSource.WishList
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.TvShow -> toTrackingSource(item)
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.Show -> {
                // Show needs a non-null creator. A null creatorId throws IllegalArgumentException
                // naming the item, while Post passes its creatorId on unchecked.
                val creatorId = requireNotNull(item.creatorId) { "Creator id was null for $item" }
                TrackingSource.Show(
                    id = item.id,
                    creatorId = creatorId,
                    streamingStatus = item.streamingStatus
                )
            }
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.Post -> TrackingSource.Post(item.id, item.creatorId)
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.RecommendationSource.PlainRecommendationSource -> TrackingSource.Recommendations.Upsell
            is ProductDetailUiEvent.InitialLoad.InitialLoadSource.RecommendationSource.Standard -> TrackingSource.Recommendations.Standard(item.recommendationTrackingScreenType)
        }
    }

    /**
     * Is public, so callers can map a TvShow source directly without going through mapItem; any
     * failure from the delegate mapper reaches them either way.
     */
    suspend fun toTrackingSource(source: ProductDetailUiEvent.InitialLoad.InitialLoadSource.TvShow): TrackingSource {
        return try {
            initialLoadTvShowTrackingSourceToTvShowTrackingSourceMapper.map(source)
        } catch (error: Throwable) {
            LogUtils.logError(
                error,
                "Could not map InitialLoad TvShow TrackingSource to domain TrackingSource",
                InitialLoadTrackingSourceToTrackingSourceMapper::class
            )
            // Rethrowing the caught Throwable keeps its original type, so a CancellationException
            // is logged and still cancels the coroutine, and mapping errors reach the caller
            // unchanged.
            throw error
        }
    }
}
