package de.galronia.app.basket

import de.galronia.app.basket.model.BasketFragmentState
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

// What the basket screen shows for a state. Used by BasketFragment.

/** The rows of a complete basket; none in any other state. */
internal val BasketFragmentState.basketItems: List<CheckoutItemUiModel.Basket>
    get() = (this as? BasketFragmentState.Complete)?.items.orEmpty()

/** The number of pieces in the basket (the sum of the rows' quantities). */
internal val BasketFragmentState.totalQuantity: Int
    get() = basketItems.sumOf { it.quantity }

internal val BasketFragmentState.isBasketEmpty: Boolean
    get() = this is BasketFragmentState.Empty

internal val BasketFragmentState.isError: Boolean
    get() = this is BasketFragmentState.Error

/** A complete basket whose shipping costs nothing. */
internal val BasketFragmentState.isFreeShipping: Boolean
    get() = (this as? BasketFragmentState.Complete)?.isFreeShippingVisible == true

/** A complete basket while free shipping on the first order is switched on. */
internal val BasketFragmentState.isFreeShippingBannerVisible: Boolean
    get() = (this as? BasketFragmentState.Complete)?.isFreeShippingOnFirstOrderEnabled == true
