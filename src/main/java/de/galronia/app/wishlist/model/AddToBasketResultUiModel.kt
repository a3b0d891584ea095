/*
 * Describes the outcome of adding a wish list item to the basket. It is either Initial before any
 * attempt, Success with the item's position, or an error that carries the string resource id of
 * its message; WithPosition tags the outcomes that hold a position.
 */
package de.galronia.app.wishlist.model


import de.galronia.app.R
sealed class AddToBasketResultUiModel {

    data object Initial : AddToBasketResultUiModel()

    data class Success(val position: Int) : AddToBasketResultUiModel(), WithPosition

    sealed class Error : AddToBasketResultUiModel() {

        /** String resource id of the error message. */
        abstract val message: Int

        data class MaximumStockAlreadyReached(val position: Int) : Error(), WithPosition {
            override val message: Int = R.string.shop_basket_addition_max_stock
        }

        data object ConnectionError : Error() {
            override val message: Int = R.string.shop_basket_addition_connection_error
        }

        data object UnknownError : Error() {
            override val message: Int = R.string.shop_basket_addition_unknown_error
        }
    }

    interface WithPosition

}
