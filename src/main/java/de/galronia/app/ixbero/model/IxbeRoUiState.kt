/*
 * Models the screen's UI states as a sealed UiState: loading, error, navigation to product detail
 * with its arguments, and completion with a list of product item UI models.
 */
package de.galronia.app.ixbero.model

import state.UiState

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.product.detail.model.ProductDetailNavArgs

sealed class IxbeRoUiState : UiState {
    object Loading : IxbeRoUiState()
    object Error : IxbeRoUiState()
    data class NavigateToProductDetail(
        val navArgs: ProductDetailNavArgs
    ) : IxbeRoUiState()

    data class Complete(
        val productItemUiModels: List<ProductItemUiModel>
    ) : IxbeRoUiState()
}
