package app.recommendation2

import app.adapter.UiModelAdapter

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType

import kotlinx.coroutines.CoroutineDispatcher as B_2

/**
 * Binds the shared UiModelAdapter to product recommendation types. All conversion goes through the
 * supplied mapper.
 */
class ProductRecommendationAdapter(mapper: B_2) :
    UiModelAdapter<ProductItemUiModel, ProductAndRecommendationType>(
        mapper
    )
