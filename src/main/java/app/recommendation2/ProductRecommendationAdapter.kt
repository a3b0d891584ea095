package app.recommendation2

import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Binds the shared visible-items processor to product recommendation types: the add-to-basket
 * recommendations' shown items (ProductItemUiModel) back to their products and types.
 */
class ProductRecommendationAdapter(mapper: CoroutineDispatcher) :
    OldVisibleItemsProcessor<ProductItemUiModel, ProductAndRecommendationType>(
        mapper
    ) {

    // Each visible item is paired with the first recommendation of its variant SKU; unmatched items are dropped.
    override fun createUiModels(uiModelSet: Set<IndexedValue<ProductItemUiModel>>) =
        uiModelSet.mapNotNullTo(arrayListOf()) { indexedValue ->
            domainModels.firstOrNull { it.value.product.sku.variantSku == indexedValue.value.sku }
        }
}
