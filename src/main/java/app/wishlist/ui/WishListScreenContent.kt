/*
 * Chooses which wish list view to draw from the current WishListUiState, inside a box that fills
 * the space left after the given padding. Every branch sends user actions through the single
 * onUiEventBlock callback, so the caller handles all events in one place.
 */
package app.wishlist.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import de.galronia.app.R
import de.galronia.app.wishlist.compose.WishListContent
import de.galronia.app.wishlist.model.WishListUiEvent
import de.galronia.app.wishlist.model.WishListUiState

@Composable
internal fun WishListScreenContent(
    paddingValues: PaddingValues,
    wishListUiState: WishListUiState,
    onUiEventBlock: (WishListUiEvent) -> Unit,
    context: Context,
) {
    val uiState = wishListUiState
    val onUiEvent = onUiEventBlock
        // Padding is applied before fillMaxSize, so the content fills only the area inside the
        // padding.
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            when (uiState) {
                // Initial and Loading both show the same centered red spinner, so a first load and
                // a reload look alike.
                WishListUiState.Initial, is WishListUiState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.hseRed),
                    )
                }
                // The empty view maps its button to FindWishListProductsButtonClick. The Error branch passes
                // onUiEvent through unchanged.
                WishListUiState.Empty -> {
                    EmptyWishList(
                        onActionButtonClick = { onUiEvent.invoke(WishListUiEvent.FindWishListProductsButtonClick) },
                    )
                }
                is WishListUiState.Error -> {
                    // Each error state carries its own title and icon resources, so different
                    // failures can show different messages.
                    ErrorContent(
                        titleResId = uiState.titleResId,
                        iconResId = uiState.iconResId,
                        onUiEventBlock = onUiEvent,
                    )
                }
                is WishListUiState.Complete -> {
                    // The item models come only from the Complete state, and isTracked is passed
                    // as false.
                    WishListContent(
                        uiModels = uiState.uiModels,
                        isTracked = false,
                        onUiEventBlock = onUiEvent,
                    )
                }
            }
        }
}
