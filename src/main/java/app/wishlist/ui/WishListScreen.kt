/*
 * Builds the wish list screen as a scaffold whose top bar and content both follow the same UI
 * state and event callback. The content also receives the scaffold's padding values and the
 * current context. The top bar's title depends on whether the state is Complete, and its search
 * icon sends SearchToolbarMenuItemClick.
 */
package app.wishlist.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.galronia.app.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import de.galronia.app.wishlist.model.WishListUiEvent
import de.galronia.app.wishlist.model.WishListUiState

@Composable
fun WishListScreen(
    modifier: Modifier = Modifier,
    wishListUiState: WishListUiState,
    onUiEventBlock: (event: WishListUiEvent) -> Unit
) {
    // Read once here and handed to WishListScreenContent as a plain argument.
    val context = LocalContext.current
    Scaffold(
        modifier = modifier,
        topBar = { WishListTopBar(wishListUiState, onUiEventBlock) },
        content = { paddingValues ->
            WishListScreenContent(
                paddingValues = paddingValues,
                wishListUiState = wishListUiState,
                onUiEventBlock = onUiEventBlock,
                context = context
            )
        }
    )
}

/** The title bar: the complete list's title with its item count, else the tab's name; its search button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WishListTopBar(
    wishListUiState: WishListUiState,
    onUiEventBlock: (event: WishListUiEvent) -> Unit,
) {
    TopAppBar(
        title = {
            Text((wishListUiState as? WishListUiState.Complete)?.title ?: stringResource(R.string.navbar_wishlist_title))
        },
        actions = {
            IconButton(onClick = { onUiEventBlock(WishListUiEvent.SearchToolbarMenuItemClick) }) {
                // The search-placeholder string also serves as the icon's content description for
                // accessibility.
                Icon(painterResource(R.drawable.ic_search), stringResource(R.string.label_search_term_placeholder))
            }
        },
    )
}
