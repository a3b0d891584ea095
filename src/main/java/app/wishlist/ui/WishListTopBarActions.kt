/*
 * Builds the wish list top bar's action area: a round arrow icon that opens a dropdown of
 * WishListMenuItem entries anchored in the same box. The open state lives with the caller, which
 * passes expanded in and receives onExpand and onDismiss, so the menu shows only when the caller
 * sets that flag. Choosing an item reports it and then asks for the menu to close.
 */
package app.wishlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galronia.app.R
import de.galronia.app.wishlist.model.WishListMenuItem
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun TopBarMenu(
    modifier: Modifier,
    onExpand: () -> Unit,
    onDismiss: () -> Unit,
    onDropDownMenuItemClick: (WishListMenuItem) -> Unit,
    menuItemsList: ImmutableList<WishListMenuItem>,
    expanded: Boolean,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Tapping the arrow only calls onExpand and does not toggle, so closing relies on
        // onDismiss.
        BackIconButton(onClick = onExpand)
        DropdownMenu(
            onDismiss = onDismiss,
            onItemClick = { onDropDownMenuItemClick(it) },
            menuItemsList = menuItemsList,
            expanded = expanded,
        )
    }
}

@Composable
private fun BackIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The corner radius equals the box size, which Compose clamps to half the side, giving a
    // circle; clipping before clickable keeps the ripple inside it.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(RoundedCornerShape(48.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.arrow_left_white),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}

@Composable
private fun DropdownMenu(
    modifier: Modifier = Modifier,
    menuItemsList: ImmutableList<WishListMenuItem>,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onItemClick: (WishListMenuItem) -> Unit,
) {
    // This call passes expanded, onDismissRequest and a content lambda, matching the material3
    // menu, while the call in TopBarMenu uses this wrapper's onDismiss and onItemClick parameters.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismiss() },
        modifier = modifier
            .background(Color.White, shape = RectangleShape),
    ) {
        // One entry is added per item, in list order; each click first reports the item, then asks
        // the caller to close the menu.
        menuItemsList.forEach { menuItem ->
            DropdownMenuItem(
                text = {
                    Text(stringResource(id = menuItem.labelResId))
                },
                onClick = {
                    onItemClick(menuItem)
                    onDismiss()
                },
            )
        }
    }
}
