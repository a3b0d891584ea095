/*
 * Hosts the wish list as a Compose screen inside a fragment, with a view model built from the
 * navigation arguments. The view model's UI state drives the screen. Once the view exists, its
 * add-to-basket, operation-result and navigation flows are collected and passed to collectors or
 * the nav controller. The list is fetched on each start, and cached items are cleared when the
 * fragment is destroyed.
 */
package de.galronia.app.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di6.ProductDetailAction
import app.navigation.navigateWithDirections
import app.wishlist.ui.WishListScreen
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import wishlistnav.WishListFragmentArgs

class WishListFragment : Fragment() {
    /**
     * The view model is created lazily, so navArgs is read only on first access, when the
     * fragment's arguments are available.
     */
    val viewModel: WishListViewModel by viewModel { parametersOf(navArgs.wishListNavArgs) }

    private val navArgs: WishListFragmentArgs by navArgs()

    /** The removal notice's undo snackbar shows above this view (none: at the screen's bottom). */
    val snackbarAnchor: View? get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // A new event handler is built each time this content recomposes.
                WishListScreen(wishListUiState = uiState, onUiEventBlock = WishListUiEventHandler(this@WishListFragment))
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // A failure to clear the cache is only logged
        runCatching { viewModel.removeCachedWishlistItemsUseCase() }
            .onFailure { Logger.e(it, "Could not remove cached wishlist items") }
    }

    override fun onStart() {
        super.onStart()
        // Refetches every time the fragment starts, including on return from another destination.
        viewModel.fetchWishList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        collectFlowWithLifeCycle(viewModel.addToBasketResultFlow, WishListAddToBasketCollector(this))

        collectFlowWithLifeCycle(viewModel.operationResultFlow, WishListOperationResultCollector(this))

        // Directions emitted by the view model go straight to the nav controller.
        collectFlowWithLifeCycle(viewModel.navDirectionsFlowProviderDelegate.flow) { findNavController().navigateWithDirections(it) }
    }

    /**
     * The given id travels to product detail inside WishList navigation args.
     */
    fun navigateToProductDetail(changedProductId: Long) {
        findNavController().navigateWithDirections(
            ProductDetailAction(ProductDetailNavArgs.WishList(changedProductId))
        )
    }
}
