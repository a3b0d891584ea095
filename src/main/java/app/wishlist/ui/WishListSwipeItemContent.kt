/*
 * Composes one wish list item with its menu. It creates the menu, item-action and dismiss
 * callbacks and passes them, with the item and tracking flag, to WishListItemWithMenu.
 */
package app.wishlist.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.thunks.ItemActionThunk

import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListUiEvent

class WishListSwipeItemContent(
    val item: WishListItemUiModel,
    val isTracked: Boolean,
    val onEvent: (WishListUiEvent) -> Unit,
    val index: Int,
) {
    @Composable
    fun content(scope: RowScope) {
        // The remember keys rebuild each callback only when its keys change; the dismiss thunk is
        // keyed only on onEvent and item, since it does not take the index.
        val menuItemClick = remember(onEvent, item, index) { WishListMenuItemClickHandler(onEvent, item, index) }
        val uiEvent = remember(onEvent, item, index) { WishListItemEventAction(onEvent, item, index) }
        val onDismiss = remember(onEvent, item) { ItemActionThunk(2, onEvent, item) }
        WishListItemWithMenu(
            item,
            isTracked,
            menuItemClick,
            uiEvent,
            onDismiss,
            null
        )
    }
}
