/*
 * Shows a snackbar message for each add-to-basket result it receives, then tells the fragment's
 * view model that the result was displayed. The Initial state shows nothing.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.AddToBasketResultUiModel
import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.R
import messages.WishListSnackbarHelper

class WishListAddToBasketCollector(val fragment: WishListFragment) : FlowCollector<AddToBasketResultUiModel> {
    override suspend fun emit(value: AddToBasketResultUiModel) {
        WishListSnackbarHelper.showMessage(
            when (value) {
                is AddToBasketResultUiModel.Initial -> return
                is AddToBasketResultUiModel.Error -> value.message
                is AddToBasketResultUiModel.Success -> R.string.basket_addition_info_success
            }, fragment
        )
        fragment.viewModel.onAddToBasketResultUiModelDisplayed()
    }
}
