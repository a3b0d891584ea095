/*
 * Snackbar action that puts a removed wish-list item back: invoking it launches
 * addToWishListFromItem in the view model's scope, passing the item and position held by the
 * removal's Success result.
 */
package de.galronia.app.wishlist

import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import kotlinx.coroutines.launch

class UndoRemoveSnackbarAction(
    private val fragment: WishListFragment,
    private val successResult: WishListItemOperationResultUiModel.Remove.Success
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        fragment.viewModel.run {
            viewModelScope.launch {
                addToWishListFromItem(
                    successResult.wishListItemUiModel,
                    successResult.position
                )
            }
        }
    }
}
