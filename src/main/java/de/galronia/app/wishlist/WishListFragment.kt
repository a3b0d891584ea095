package de.galronia.app.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycleInState
import logging.Logger
import navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import wishlistnav.WishListFragmentArgs
import wishlistnav.WishListToProductDetailDirections

class WishListFragment : Fragment() {
    /**
     * The ViewModel receives navArgs, so fragment arguments must be set before the ViewModel is
     * first read.
     */
    val viewModel: WishListViewModel by viewModel { parametersOf(navArgs) }

    private val navArgs: WishListFragmentArgs by navArgs()
    /**
     * Calls getWishListDetails at most once, on first read of lazyInit.
     */
    private val lazyInit by lazy {
        viewModel.getWishListDetails(navArgs.customerId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Ties composition disposal to the view lifecycle rather than to window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                WishListScreen()
            }
        }

    /**
     * The cache is cleared in onDestroy, not onDestroyView, so it survives view recreation while
     * the fragment stays on the back stack.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A failure to clear the cache is only logged
        runCatching { viewModel.wishListCache.storage.clear() }
            .onFailure { Logger.e(it, "Could not remove cached wishlist items") }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reloads each time the screen becomes visible again,
        // e.g. returning from product detail.
        viewModel.fetchWishList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        collectFlowWithLifeCycle(viewModel.addToBasketResultFlow) {
            when (it) {
                is OperationResult.FAILED -> ErrorSnackBar.makeAndroidLengthLong(view, getString(R.string.something_went_wrong))
                OperationResult.SUCCEED -> ErrorSnackBar.makeAndroidLengthLong(view, getString(R.string.successfully_added_to_basket_message))
                else -> Unit
            }
        }

        collectFlowWithLifeCycle(viewModel.operationResultFlow) {
            when (it) {
                is OperationResult.FAILED -> ErrorSnackBar.makeAndroidLengthLong(view, getString(R.string.something_went_wrong))
                else -> Unit
            }
        }

        // Bound to viewLifecycleOwner, so navigation is never triggered without a view.
        viewLifecycleOwner.collectFlowWithLifeCycleInState(viewModel.productListEvents.flow) { event ->
            when (event) {
                is ProductListClickedEventUIState -> navigateToProductDetail(event.productId)
                else -> {}
            }
        }
    }

    fun navigateToProductDetail(changedProductId: Long) {
        // The click is reported before navigation starts.
        viewModel.onProductListClick(changedProductId)
        findNavController().navigateWithDirections(
            WishListToProductDetailDirections(ProductDetailNavArgs.WishList(changedProductId))
        )
    }
}
