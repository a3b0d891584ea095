/*
 * Turns each dialog UI event into tracking calls, fragment results and navigation for the hosting
 * fragment. The view model is read through the fragment on every access rather than stored. A
 * product click tracks the click, looks up the SKU's recommendation type in a successful UI state,
 * posts the SKU and type under a request key to the parent fragment manager, then pops the dialog.
 * Continue shopping posts its own result and pops; the cart event pops and switches the main tab;
 * visibility changes go to the view model's visible-items processor.
 */
package de.galronia.app.product.addtobasketrecommendation

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import de.galronia.app.main.MainActivity
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsDialogUiEvent
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import logging.Logger

internal class AddToBasketRecommendationsDialogEventHandler(
    private val fragment: AddToBasketRecommendationsDialogFragment,
) : (AddToBasketRecommendationsDialogUiEvent) -> Unit {
    private val viewModel: AddToBasketRecommendationsDialogViewModel
        get() = fragment.viewModel

    override operator fun invoke(uiEvent: AddToBasketRecommendationsDialogUiEvent) {
        when (uiEvent) {
            is AddToBasketRecommendationsDialogUiEvent.NavigateToProductDetails -> {
                viewModel.trackRecommendationClicked(uiEvent.sku)

                // When the state is not Complete.Success, this is null, so the recommendation type
                // is null and the result is still posted with only a usable SKU.
                val uiState = viewModel.uiState.value as? AddToBasketRecommendationsUiState.Complete.Success
                val recommendationType = uiState?.let {
                    // A SKU missing from the map is turned into an exception only so that it gets
                    // logged; getOrNull then leaves the type null instead of stopping the
                    // navigation.
                    runCatching {
                        uiState.skuAndRecommendationTypeMap[uiEvent.sku]
                            ?: throw IllegalArgumentException("No recommendation type found for SKU: ${uiEvent.sku}")
                    }.onFailure {
                        Logger.e(it, "Could not get recommendation type for SKU: ${uiEvent.sku}")
                    }.getOrNull()
                }

                // The result is set before the dialog is popped, so a listener on the parent
                // fragment manager under this key receives the SKU and the possibly null type.
                fragment.parentFragmentManager.setFragmentResult(
                    "add_to_basket_result_request_code",
                    bundleOf(
                        "product_sku" to uiEvent.sku,
                        "recommendation_type" to recommendationType,
                    ),
                )

                fragment.findNavController().popBackStack()
            }

            AddToBasketRecommendationsDialogUiEvent.ContinueShopping -> {
                fragment.parentFragmentManager.setFragmentResult(
                    "add_to_basket_continue_shopping_request_code",
                    bundleOf("is_continue_shopping_tracked" to true),
                )
                fragment.findNavController().popBackStack()
            }

            AddToBasketRecommendationsDialogUiEvent.NavigateToCart -> {
                fragment.findNavController().popBackStack()
                val parentActivity = fragment.requireActivity()
                // The basket tab is selected only when the host is MainActivity; any other host
                // just sees the dialog dismissed.
                if (parentActivity is MainActivity) {
                    parentActivity.selectNavigationTab(MainActivity.NavigationTabPosition.Basket)
                }
            }

            is AddToBasketRecommendationsDialogUiEvent.VisibleItemsChanged -> {
                viewModel.addToBasketRecommendationsVisibleItemsTrackingDelegate.addToBasketRecommendationsVisibleItemsProcessor
                    .updateVisibleItems(uiEvent.visibleItemsIndices)
            }
        }
    }
}
