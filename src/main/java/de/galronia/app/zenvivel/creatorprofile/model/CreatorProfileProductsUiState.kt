/*
 * Holds the creator's product list as one of three states: Loading, Error, or Loaded with its
 * items.
 */
package de.galronia.app.zenvivel.creatorprofile.model

import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.common.product.model.ProductItemUiModel

sealed class CreatorProfileProductsUiState {
    data object Loading : CreatorProfileProductsUiState()
    data object Error : CreatorProfileProductsUiState()
    /**
     * Loaded may hold an empty list.
     */
    data class Loaded(val products: ImmutableList<ProductItemUiModel>) :
        CreatorProfileProductsUiState()
}
