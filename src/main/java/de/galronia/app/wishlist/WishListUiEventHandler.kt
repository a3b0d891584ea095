/*
 * Routes each wish-list UI event to either the fragment's view model or navigation. View-model
 * work runs in coroutines launched on viewModelScope, so the handler returns without waiting, and
 * product clicks do not hold up navigation. Removing through a swipe or through the Remove menu
 * entry ends in the same removeFromWishList call. Adding to the basket from the button or the menu
 * shares addToBasketFromWishList.
 */
package de.galronia.app.wishlist

import androidx.lifecycle.viewModelScope
import de.galronia.app.wishlist.model.WishListMenuItem
import de.galronia.app.wishlist.model.WishListUiEvent
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import directions.FindProductsDirections
import kotlinx.coroutines.launch

class WishListUiEventHandler(private val fragment: WishListFragment) : (WishListUiEvent) -> Unit {
    override fun invoke(event: WishListUiEvent) {
        when (event) {
            is WishListUiEvent.SwipeToDelete -> {
                // Destructuring takes the item and its list index from the event. The index
                // travels with the removal, so an undo can later put the item back at that spot.
                val (wishListItemUiModel, index) = event
                fragment.viewModel.run {
                    viewModelScope.launch { removeFromWishList(wishListItemUiModel, index) }
                }
            }

            is WishListUiEvent.DropDownMenuItemClick -> {
                val (wishListItemUiModel, index, menuItem) = event
                when (menuItem) {
                    WishListMenuItem.AddToBasket -> fragment.viewModel.run {
                        viewModelScope.launch { addToBasketFromWishList(wishListItemUiModel, index) }
                    }

                    WishListMenuItem.Remove -> fragment.viewModel.run {
                        viewModelScope.launch {
                            removeFromWishList(wishListItemUiModel, index)
                        }
                    }

                    WishListMenuItem.ShowProduct -> {
                        // onProductListClick1 is launched and not awaited, so navigation on the
                        // next line starts at once, however long that call takes.
                        fragment.viewModel.run { viewModelScope.launch { onProductListClick1(wishListItemUiModel.variantSku) } }
                        fragment.navigateToProductDetail(wishListItemUiModel.variantSku)
                    }
                }
            }

            is WishListUiEvent.AddToBasketButtonClick -> {
                val (wishListItemUiModel, index) = event
                fragment.viewModel.run {
                    viewModelScope.launch {
                        addToBasketFromWishList(wishListItemUiModel, index)
                    }
                }
            }

            is WishListUiEvent.VisibleItemsChanged ->
                fragment.viewModel.visibleItemsTrackingDelegate.wishListVisibleItemsProcessor.updateVisibleItems(event.visibleItemsRange)

            // The top bar's search: the suggestions open (the fragment collects the directions).
            is WishListUiEvent.SearchToolbarMenuItemClick -> with(fragment.viewModel.navDirectionsFlowProviderDelegate) {
                fragment.viewModel.onSearchButtonClicked(de.galronia.app.search.model.SearchOrigin.WISHLIST)
            }

            is WishListUiEvent.FindWishListProductsButtonClick -> {
                fragment.findNavController().navigateWithDirections(FindProductsDirections(0))
            }

            is WishListUiEvent.ErrorRetryButtonClick -> {
                fragment.viewModel.run {
                    // Retrying reruns fetchWishList on the view model; the handler changes no
                    // other state before the fetch.
                    viewModelScope.launch { fetchWishList() }
                }
            }

            is WishListUiEvent.ImageClick -> {
                // This is the same launch-then-navigate pair as the ShowProduct menu entry, keyed
                // on the clicked model's variantSku.
                fragment.viewModel.run { viewModelScope.launch { onProductListClick1(event.uiModel.variantSku) } }
                fragment.navigateToProductDetail(event.uiModel.variantSku)
            }
        }
    }
}
