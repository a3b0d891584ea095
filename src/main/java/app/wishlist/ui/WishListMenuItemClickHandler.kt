/*
 * Turns a chosen dropdown menu entry into a DropDownMenuItemClick event carrying the captured item
 * and its list index, and passes it to onMenuClick.
 */
package app.wishlist.ui

import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListMenuItem
import de.galronia.app.wishlist.model.WishListUiEvent

class WishListMenuItemClickHandler(
    val onMenuClick: (WishListUiEvent) -> Unit,
    val item: WishListItemUiModel,
    val index: Int,
) : (WishListMenuItem) -> Unit {
    override fun invoke(menuItem: WishListMenuItem) {
        onMenuClick.invoke(
            WishListUiEvent.DropDownMenuItemClick(
                item,
                index,
                menuItem
            )
        )
    }
}
