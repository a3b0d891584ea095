/*
 * Models the screen states of the recommendations view as a closed hierarchy: loading, then a
 * complete state that is either a success or an error. A success carries the product items and a
 * sku-to-recommendation-type lookup. Every state carries the current product image URL, so the
 * image can be shown while loading and after a failure.
 */
package de.galronia.app.product.addtobasketrecommendation.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.recommendation.model.RecommendationType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import state.UiState

sealed class AddToBasketRecommendationsUiState : UiState {
    abstract val currentProductImageUrl: String
    data class Loading(
        override val currentProductImageUrl: String
    ) : AddToBasketRecommendationsUiState()

    sealed class Complete : AddToBasketRecommendationsUiState() {
        data class Success(
            override val currentProductImageUrl: String,
            val recommendations: ImmutableList<ProductItemUiModel>,
            val skuAndRecommendationTypeMap: ImmutableMap<Long, RecommendationType>
        ) : Complete()
        data class Error(override val currentProductImageUrl: String) : Complete()
    }
}
