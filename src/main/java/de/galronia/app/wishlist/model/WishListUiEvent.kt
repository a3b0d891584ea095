/*
 * Enumerates the user actions the wish list screen can report, as a sealed hierarchy so a
 * handler's when expression can cover every case.
 */
package de.galronia.app.wishlist.model

import kotlin.ranges.IntRange

sealed class WishListUiEvent {

    data object ErrorRetryButtonClick : WishListUiEvent()

    data object FindWishListProductsButtonClick : WishListUiEvent()

    data class ImageClick(
        val uiModel: WishListItemUiModel
    ) : WishListUiEvent()

    /**
     * The range of visible items is taken from the list as a Kotlin IntRange.
     */
    data class VisibleItemsChanged(
        val visibleItemsRange: IntRange
    ) : WishListUiEvent()

    /**
     * Item events carry the item's model together with its index in the list.
     */
    data class AddToBasketButtonClick(
        val uiModel: WishListItemUiModel,
        val index: Int
    ) : WishListUiEvent()

    /**
     * This event is sent when the user clicks on one of the drop down menu items
     */
    data class DropDownMenuItemClick(
        val uiModel: WishListItemUiModel,
        val index: Int,
        val menuItem: WishListMenuItem
    ) : WishListUiEvent()

    data class SwipeToDelete(
        val uiModel: WishListItemUiModel,
        val index: Int
    ) : WishListUiEvent()

    data object SearchToolbarMenuItemClick : WishListUiEvent()

}
