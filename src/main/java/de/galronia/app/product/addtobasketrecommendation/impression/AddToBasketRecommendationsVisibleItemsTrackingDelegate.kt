package de.galronia.app.product.addtobasketrecommendation.impression

import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import timber.log.Timber
import app.recommendation.tracking2.AddToBasketRecommendationsVisibleProductsMapper
import app.recommendation2.ProductRecommendationAdapter

/**
 * Used to track events when a product is visible on screen
 *
 * This is a layer above [TrackAddToBasketRecommendationsProductsUseCase], which actually does the tracking itself
 */
class AddToBasketRecommendationsVisibleItemsTrackingDelegate(
    override val trackingUseCase: TrackAddToBasketRecommendationsProductsUseCase,
    val addToBasketRecommendationsVisibleItemsProcessor: ProductRecommendationAdapter,
    private val indexedProductAndRecommendationTypeListAndItemCountToVisibleProductsTrackingParametersMapper: AddToBasketRecommendationsVisibleProductsMapper,
) : AddToBasketRecommendationsVisibleItemsTracker {
    /**
     * Called to map [AddToBasketRecommendationsVisibleProductsTrackingParameters]
     */
    suspend fun getAddToBasketRecommendationsParametersOrNull(
        visibleProducts: List<IndexedValue<ProductAndRecommendationType>>,
    ): AddToBasketRecommendationsVisibleProductsTrackingParameters? {
        // Any exception while reading the adapter or mapping is logged and turned into null, so a
        // tracking failure never reaches the caller. A null result means there is nothing to
        // track.
        return runCatching {
            // itemCount is the processor's full item count, not the size of visibleProducts. For
            // example, 3 visible products out of 10 items gives itemCount 10 with a 3-element
            // list.
            val totalVisibleItemCount = addToBasketRecommendationsVisibleItemsProcessor.domainModels.size
            indexedProductAndRecommendationTypeListAndItemCountToVisibleProductsTrackingParametersMapper.map(
                input = AddToBasketRecommendationsVisibleProductsMapper.IndexedProductAndRecommendationTypeListAndItemCount(
                    itemCount = totalVisibleItemCount,
                    indexedProductAndRecommendationTypeList = visibleProducts,
                )
            )
        }.onFailure {
            Timber.e(it, "Failed to map indexed product and recommendation type list to visible products tracking parameters.")
        }.getOrNull()
    }
}
