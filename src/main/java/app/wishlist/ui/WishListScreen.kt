package app.wishlist.ui

import androidx.compose.material3.Scaffold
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
    // Context is read once at screen level and passed to the content. The top bar gets only the
    // state and the event callback.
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
