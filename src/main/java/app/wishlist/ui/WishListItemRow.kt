/*
 * Draws one wish list row in a lazy list: the item at the given index as a full-width, animated
 * WishListItem, followed by a thin gray divider.
 */
package app.wishlist.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.galronia.app.R
import de.galronia.app.wishlist.compose.WishListItem
import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListUiEvent

class WishListItemRow(
    val items: List<*>,
    val isTracked: Boolean,
    val onItemClick: (WishListUiEvent) -> Unit,
    val listState: rr.b_2<*>
) {

    @Composable
    fun content(scope: LazyItemScope, idx: Int) {
        // Every element must be a WishListItemUiModel, or the cast throws.
        items[idx].let { wishListItem ->
            (wishListItem as WishListItemUiModel)
            WishListItem(
                wishListItem,
                isTracked,
                idx,
                onItemClick,
                with(scope) { Modifier.fillMaxWidth().animateItem() }
            )

            // Add divider between items (not after the last one)
            if (idx < listState.lastIndex) {
                // The divider depends on listState's lastIndex, not on the items list's, so both
                // must describe the same list for the last row to lack a divider.
                HorizontalDivider(
                    thickness = 0.5.dp, color = colorResource(
                        id = R.color.hse_gray
                    )
                )
            }
        }
    }
}
