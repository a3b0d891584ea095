/*
 * Reacts to wish list add and remove results by showing a snackbar. Either error shows the general
 * error text, an added item shows a confirmation, and a removed item shows a snackbar at the
 * fragment's anchor that carries an undo action built from the removal result.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.R
import messages.WishListSnackbarHelper
import snackbar.showErrorSnackbar

class WishListOperationResultCollector(val fragment: WishListFragment) :
        FlowCollector<WishListItemOperationResultUiModel> {
    override suspend fun emit(value: WishListItemOperationResultUiModel) {

        // Initial returns early, so the acknowledgement at the end is sent only for real results.
        when (value) {

            is WishListItemOperationResultUiModel.Initial -> return

            is WishListItemOperationResultUiModel.Add.Error, // error messages handled in the same way
            is WishListItemOperationResultUiModel.Remove.Error ->
                WishListSnackbarHelper.showMessage(R.string.error_general, fragment)

            is WishListItemOperationResultUiModel.Remove.Success ->
                fragment.showErrorSnackbar(
                    fragment.snackbarAnchor,
                    UndoRemoveSnackbarAction(fragment, value)
                )

            is WishListItemOperationResultUiModel.Add.Success ->
                WishListSnackbarHelper.showMessage(R.string.wishlist_item_added, fragment)
        }
        // Runs after the snackbar is requested in every non-Initial case, so the view model learns
        // that the current result has been handled.
        fragment.viewModel.onWishListOperationUiModelDisplayed()
    }
}
