/*
 * Lists the events the add-to-basket recommendations dialog can emit: opening the cart, continuing
 * shopping, opening a product by sku, or reporting the range of visible item indices.
 */
package de.galronia.app.product.addtobasketrecommendation.model

sealed class AddToBasketRecommendationsDialogUiEvent {
    data object NavigateToCart : AddToBasketRecommendationsDialogUiEvent()
    data object ContinueShopping : AddToBasketRecommendationsDialogUiEvent()
    data class NavigateToProductDetails(val sku: Long) : AddToBasketRecommendationsDialogUiEvent()
    data class VisibleItemsChanged(val visibleItemsIndices: IntRange) : AddToBasketRecommendationsDialogUiEvent()
}
