/*
 * Turns visible-product updates into impression-tracking parameters for a TV show screen. The
 * processor's indexed product lists are paired with the latest successful TV show details and
 * mapped to a product-list parameter set. Failed mappings are logged and dropped, and the rest go
 * to an impression collector built around this delegate.
 */
package de.galronia.app.tvshow.impression

import app.tracking.impression2.ImpressionTrackingCollector
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters.WithProductInformation.ProductList
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.product.model.Product
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.tvshow.mapper.IndexedProductsTrackingParametersMapper
import de.galronia.app.tvshow.model.TvShowDetails
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import logging.Logger
import app.operation.OperationResult
import app.tracking8.ProductVisibleItemsProcessor

class TvShowVisibleItemsTrackingDelegate(
    val visibleItemsProcessor: ProductVisibleItemsProcessor,
    val trackVisibleProductsUseCase: TrackVisibleItemsUseCase.ProductsUseCase,
    val indexedProductsItemCountAndTvShowWithVideoInformationToVisibleProductsTrackingParametersMapper: IndexedProductsTrackingParametersMapper
) {

    /**
     * Insertion-ordered set, so a product added twice is stored once and iteration follows
     * first-added order.
     */
    val emittedProducts = LinkedHashSet<Product>()

    val trackedProducts = LinkedHashSet<ProductItemUiModel>()

    /**
     * Maps one batch of indexed products, using the processor's total domain model count as the
     * item count; any thrown error yields null so the caller can filter it out.
     */
    private suspend fun List<IndexedValue<Product>>.toTrackingParametersOrNullWith(information: TvShow.WithVideoInformation): ProductList? {
        return try {
            indexedProductsItemCountAndTvShowWithVideoInformationToVisibleProductsTrackingParametersMapper.map(
                IndexedProductsTrackingParametersMapper.IndexedProductsItemCountAndTvShowWithVideoInformation(
                    indexedProducts = this,
                    itemCount = visibleItemsProcessor.domainModels.size,
                    tvShowWithVideoInformation = information
                )
            )
        } catch (e: Throwable) {
            Logger.errorLogger.e(
                e,
                "Could not map from ${List::class.simpleName}: $this to ${ProductList::class.simpleName}"
            )
            null
        }
    }

    /**
     * combine emits only after both flows have produced a value, then again whenever either
     * changes, so a new success re-maps the latest list; loading and error results never reach the
     * mapper. A StateFlow never completes, so this call suspends until its coroutine is cancelled.
     */
    suspend fun initializeVisibleProductsTracking(tvShowFlow: StateFlow<OperationResult<TvShowDetails>>) {
        visibleItemsProcessor
            .processingFlow
            .combine(tvShowFlow.filterIsInstance<OperationResult.Success<TvShowDetails>>()) { list, success ->
                list.toTrackingParametersOrNullWith(success.data.showVideoInformation)
            }.filterNotNull()
            .collect(ImpressionTrackingCollector(this))
    }
}
