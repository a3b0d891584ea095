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
import app.compose.lambda.ScreenContentLambda
import app.util.hideProductBadgeBackground
import de.galronia.app.R
import de.galronia.app.wishlist.compose.WishListContent
import de.galronia.app.wishlist.model.WishListUiEvent
import de.galronia.app.wishlist.model.WishListUiState

/**
 * uiState is fixed at construction, so showing a different state needs a new instance.
 */
internal class WishListScreenContent(
    private val uiState: WishListUiState,
    private val onUiEvent: (WishListUiEvent) -> Unit,
    private val context: Context,
) : ScreenContentLambda {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The given padding is applied before fillMaxSize, so every state stays within it.
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            when (uiState) {
                // Initial and Loading share the same centered spinner.
                WishListUiState.Initial, is WishListUiState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.hseRed),
                    )
                }
                // The empty view maps its button to Continue. The Error branch below passes
                // onUiEvent through unchanged.
                WishListUiState.Empty -> {
                    EmptyWishList(
                        onActionButtonClick = { onUiEvent.invoke(WishListUiEvent.Continue) },
                    )
                }
                is WishListUiState.Error -> {
                    ErrorContent(
                        titleResId = uiState.titleResId,
                        iconResId = uiState.iconResId,
                        onUiEventBlock = onUiEvent,
                    )
                }
                is WishListUiState.Complete -> {
                    // The badge background is shown exactly when hideProductBadgeBackground()
                    // returns false.
                    WishListContent(
                        wishListUiModels = uiState.uiModels,
                        showBackgroundForProductBadge = context.hideProductBadgeBackground().not(),
                        onUiEvent = onUiEvent,
                    )
                }
            }
        }
    }
}
