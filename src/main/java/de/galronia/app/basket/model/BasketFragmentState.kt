/*
 * Models every state the basket screen can show as a sealed hierarchy, so a when over it must
 * cover each case. The states are two error kinds, loading, an empty basket carrying recommended
 * products, a filled basket with items, prices and display flags, and a state for navigating to
 * checkout.
 */
package de.galronia.app.basket.model

import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

sealed class BasketFragmentState {
    sealed class Error : BasketFragmentState() {
        data object NoInternetError : Error()
        data object GeneralError : Error()
    }

    data object Loading : BasketFragmentState()

    data class Empty(
        val recommendedProductItemUiModelList: ImmutableList<ProductItemUiModel>
    ) : BasketFragmentState()

    /**
     * recommendationSkuList may be null as a whole, and each entry in it may also be null.
     */
    data class Complete(
        val items: List<CheckoutItemUiModel.Basket>,
        val isCheckoutEnabled: Boolean,
        val basketPrices: BasketPrices,
        val isFreeShippingVisible: Boolean,
        val isFreeShippingOnFirstOrderEnabled: Boolean,
        val areAllItemsSoldOut: Boolean,
        val recommendationSkuList: List<Long?>?
    ) : BasketFragmentState()

    data object NavigateToCheckout : BasketFragmentState()
}
