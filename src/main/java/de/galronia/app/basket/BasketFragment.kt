/*
 * Runs the shopping basket screen: a list of basket rows, a price summary, a sticky checkout
 * button, a free-shipping banner, an error view, a Compose recommendation row and an embedded
 * recommendation slider. Every view update comes from BasketFragmentViewModel's fragmentStateFlow,
 * which is collected for the view's lifetime and applied in one pass. Row taps, swipes, dialog
 * confirmations and retries change the basket through the activity-scoped BasketViewModel.
 * Checkout clicks pick a target (sold-out dialog, email check or checkout), and the checkout
 * activity is launched whenever checkoutNavigationFlow emits. onResume refetches the basket and
 * marks the screen ready for checkout, onPause clears that flag, and onDestroyView drops the
 * binding.
 */
package de.galronia.app.basket

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.callbacks.CheckoutContract
import app.account.status.CheckAccountStatusContract
import app.basket.ui.SwipeDeleteDecoration
import basketactions.SwipeToDeleteListener
import app.basket.navigation.BasketToProductDetailAction
import app.basket.navigation.BasketToSoldOutItemsDialogAction
import app.basket.ui.BasketPriceBinder
import app.checkout.ui.BasketAdapter
import app.checkout.ui.BasketViewHolder
import color.getColorCompat
import databinding.FragmentBasketBinding
import databinding.LayoutBasketSummaryBinding
import de.galronia.app.R
import de.galronia.app.basket.model.BasketCheckoutNavigationTarget
import de.galronia.app.basket.model.BasketFragmentState
import de.galronia.app.basket.util.FloatingWidgetBinder
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.main.MainActivity
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.util.adapter.SimpleItemAdapterType
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.util.extension.lifecycle.collectLatestIn
import de.galronia.app.util.text.LinkTextFormatter
import decoration.SimpleItemDecoration
import androidx.compose.ui.res.dimensionResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentSet
import listext.safeSlice
import navigation.safeNavigate
import navigation.safeNavigateTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import recommendations.ProductRecommendationsRow
import de.galronia.app.common.product.model.ProductItemUiModel
import snackbar.showUndoSnackbar
import theme.BasketRecommendationBackground
import timber.log.Timber
import toolbar.ToolbarHost
import app.tracking9.TrackingItemSetAndRange
import trackingstate.ListTrackingState
import visibleitems.rememberVisibleItemRanges

/**
 * Serves as the listener for basket rows and swipes, as the FloatingWidgetBinder for the sticky
 * checkout button and as the ToolbarHost, so those collaborators call back into the overrides
 * below.
 */
class BasketFragment :
    Fragment(),
    BasketViewHolder.Listener,
    FloatingWidgetBinder,
    SwipeToDeleteListener,
    ToolbarHost {
    /**
     * Non-null only from onCreateView to onDestroyView; every use goes through a safe call, so
     * late callbacks do nothing instead of touching a dead view.
     */
    private var binding: FragmentBasketBinding? = null

    /**
     * These three views are handed out through the FloatingWidgetBinder getters below and released
     * through its clear methods.
     */
    private var floatingWidgetView: View? = null
    private var summaryCheckoutView: View? = null
    private var nestedScrollView: NestedScrollView? = null

    /**
     * Activity-scoped, so the basket it holds is shared with the activity's other screens and
     * outlives this fragment's view.
     */
    val basketViewModel: BasketViewModel by activityViewModel()
    /**
     * Fragment-scoped; the fragment arguments are passed to its construction through parametersOf.
     */
    internal val basketFragmentViewModel: BasketFragmentViewModel by viewModel { parametersOf(arguments) }
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by activityViewModel()

    /**
     * Created once per fragment instance and reused when the view is recreated; the fragment is
     * passed in as the row listener.
     */
    private val basketAdapter by lazy {
        BasketAdapter(this@BasketFragment)
    }

    /**
     * Registered during construction, as the result API requires. Only a Success result leads to a
     * checkout request, which is the same step that the Checkout target takes; any other result is
     * ignored.
     */
    private val loginResultLauncher = registerForActivityResult(
        CheckAccountStatusContract<Unit>(),
    ) { result ->
        if (result is CheckAccountStatusContract.CheckAccountStatusResult.Success) {
            basketFragmentViewModel.setIsCheckoutRequested()
        }
    }

    /** Opens checkout; a finished checkout names the tab to show next. */
    private val checkoutLauncher = registerForActivityResult(CheckoutContract()) { result ->
        if (result is CheckoutContract.CheckoutResult.Success) {
            (activity as? MainActivity)?.selectNavigationTab(result.navigationTabPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val newBinding = FragmentBasketBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            recyclerViewBasket.adapter = basketAdapter
            recyclerViewBasket.addItemDecoration(SimpleItemDecoration(SimpleItemAdapterType.BASKET))
            // swipe to delete
            val callback = SwipeDeleteDecoration(requireContext(), this@BasketFragment)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(recyclerViewBasket)
            // The inline, sticky and summary checkout buttons all share one handler, so they
            // follow the same decision in onCheckoutClicked.
            buttonCheckout.setOnClickListener {
                onCheckoutClicked()
            }
            val onCheckoutClick: (View) -> Unit = { onCheckoutClicked() }
            this@BasketFragment.binding?.stickyCheckout?.buttonCheckout?.setOnClickListener(onCheckoutClick)
            getPriceSummaryBinding()?.buttonCheckout?.setOnClickListener(onCheckoutClick)
            errorState.textErrorTitle.text = getString(R.string.basket_error_title)
            errorState.textErrorTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_basket_error, 0, 0)
            errorState.buttonRetry.text = getString(R.string.basket_error_retry)
            // Retry only refetches the basket; the result reaches the screen through
            // fragmentStateFlow like any other state.
            errorState.buttonRetry.setOnClickListener { basketViewModel.fetchBasket() }
            floatingWidgetView = stickyCheckout.root
            summaryCheckoutView = basketSummary.buttonCheckout
            nestedScrollView = nestedScrollViewBasket
            // Registers the fragment itself as an observer of the view lifecycle rather than the
            // fragment lifecycle, so its observer callbacks stop along with the view.
            viewLifecycleOwner.lifecycle.addObserver(this@BasketFragment)
            // Uses the latest-only collector, so a new state cancels the handling of an older one
            // that is still running.
            viewLifecycleOwner.collectLatestIn(basketFragmentViewModel.fragmentStateFlow) { state ->
                // While a change is pending (Loading) or after it failed (Error), the rows and title shown stay.
                if (state is BasketFragmentState.Complete || state is BasketFragmentState.Empty) {
                    basketAdapter.submitList(state.basketItems)
                    updateToolbarTitle(state.totalQuantity)
                }
                // A complete basket's amounts fill the price summary.
                (state as? BasketFragmentState.Complete)?.let { object : BasketPriceBinder { override val binding = basketSummary }.bindPrices(this@BasketFragment, it.basketPrices) }
                // isBasketEmpty is passed as the loading flag. An empty basket shows the empty
                // group and hides the recommendations and the price summary.
                setLoadingState(state.isBasketEmpty)
                // A true isError shows the error view and hides the floating checkout widget.
                updateGroupVisibility(state.isError)
                setFreeShippingVisible(state.isFreeShipping)
                updateFreeShippingBanner(state.isFreeShippingBannerVisible)
                // A full basket's recommended SKUs go to the slider; one that shows other SKUs is replaced.
                (state as? BasketFragmentState.Complete)?.recommendationSkuList?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { skus ->
                    val shown = childFragmentManager.findFragmentById(R.id.fcIxbeRo)
                    // The nav args are read back under the same key that
                    // showProductRecommendations writes, and the lists are compared element by
                    // element.
                    if ((shown?.arguments?.get(PRODUCT_TILES_FRAGMENT_ARGS) as? IxbeRoNavArgs.Recommendations)?.skuList != skus) {
                        // commitNow applies the swap before the next state is handled, so the next
                        // findFragmentById sees the new slider. allowStateLoss lets the swap run
                        // even after the state has been saved.
                        childFragmentManager.commitNow(allowStateLoss = true) { shown?.let(::remove); showProductRecommendations(this, skus) }
                    }
                }
            }
            // The Compose row reads its own flow, separate from the slider;
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
            composeViewRecommendations.setContent {
                val recommendations by basketFragmentViewModel.productRecommendations.collectAsStateWithLifecycle()
                ProductRecommendationSection(recommendations, basketFragmentViewModel.recommendationTrackingState)
            }
        }
        // Each emission launches the checkout contract; its result is handled by checkoutLauncher.
        viewLifecycleOwner.collectIn(basketFragmentViewModel.checkoutNavigationFlow) { checkoutLauncher.launch(Unit) }
        viewLifecycleOwner.collectIn(basketFragmentViewModel.navigationDirections) { directions ->
            findNavController().safeNavigate(directions)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is true exactly between onResume and onPause, so the view model can tell
        // whether the screen is in the foreground.
        basketFragmentViewModel.setIsReadyForCheckout(true)
        // The basket is refetched on every resume, so changes made on other screens show up here.
        basketViewModel.fetchBasket()
        // Each resume tracks the screen as the shopping cart (BasketScreenTrackAction's launch).
        basketFragmentViewModel.viewModelScope.launch { basketFragmentViewModel.trackBasketScreen() }
    }

    override fun onPause() {
        super.onPause()
        basketFragmentViewModel.setIsReadyForCheckout(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells the view model that no view is attached; binding is cleared afterwards so no views
        // are kept after destruction.
        basketFragmentViewModel.isViewInitialized = false
        binding = null
    }

    override fun getFloatingWidgetView(): View? = floatingWidgetView

    override fun getAnchorView(): View? = summaryCheckoutView

    override fun getScrollView(): NestedScrollView? = nestedScrollView

    override fun clearFloatingWidgetView() {
        floatingWidgetView = null
    }

    override fun clearAnchorView() {
        summaryCheckoutView = null
    }

    override fun clearScrollView() {
        nestedScrollView = null
    }

    /**
     * Stores the pending animation in the view's tag. For example, progress 0.5 gives
     * ANIMATING_IN, while progress 0.7 or higher gives ANIMATING_OUT.
     */
    override fun View.onScrollProgressChanged(progress: Float) {
        tag = if (progress < 0.7) {
            FloatingWidgetBinder.PendingStatus.ANIMATING_IN
        } else {
            FloatingWidgetBinder.PendingStatus.ANIMATING_OUT
        }
    }

    override fun View.onAnimationFinished() {
        // Unlocks the widget once an animation has ended, replacing the pending status set above.
        tag = FloatingWidgetBinder.PendingStatus.UNLOCKED
    }

    override fun View.animateByProgress(progress: Float) {
        // Uses the same 0.7 threshold as onScrollProgressChanged, so the chosen animation matches
        // the status stored in the tag.
        if (progress < 0.7) {
            animateIn()
        } else {
            animateOut()
        }
    }

    @Composable
    fun ProductRecommendationSection(
        items: ImmutableList<ProductItemUiModel>,
        trackingState: ListTrackingState,
        modifier: Modifier = Modifier,
    ) {
        // One list state is shared by the visible-range tracking and the row, so tracking sees the
        // row's actual scroll position.
        val lazyListState = rememberLazyListState()
        Column(modifier = modifier.background(BasketRecommendationBackground)) {
            Text(
                text = stringResource(R.string.basket_recommendations_section_title),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.basket_recommendations_padding),
                    start = dimensionResource(R.dimen.basket_recommendations_padding),
                ),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(R.color.basket_sticky_header_no_free_shipping_header_text_color),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // Remembered so the callback keeps the same instance across recompositions.
            val onItemsVisible = remember {
                { itemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel> ->
                    basketFragmentViewModel.trackRecommendationImpressions(itemSetAndRange)
                }
            }
            // Flipped on every ON_RESUME below. Because it is a key both to the range calculation
            // and to the effect, returning to the screen reruns impression tracking.
            val trackingTrigger = remember { mutableStateOf(false) }
            val visibleRanges = rememberVisibleItemRanges(lazyListState, trackingTrigger.value)
            if (visibleRanges.isNotEmpty()) {
                // Restarts whenever the visible ranges, the trigger or the items change; it is not
                // started while nothing is visible.
                LaunchedEffect(visibleRanges, trackingTrigger.value, items) {
                    // report each visible range of items only once
                    for (range in visibleRanges) {
                        // The tracking state comes from the view model, so a range that has been
                        // reported stays reported across recompositions.
                        if (!trackingState.isTracked(range)) {
                            // The set drops duplicates. An empty slice leaves the range unmarked,
                            // so it can be reported once items arrive for it.
                            val visibleItems = items.safeSlice(range).toPersistentSet().takeIf { it.isNotEmpty() }
                            if (visibleItems != null) {
                                onItemsVisible(TrackingItemSetAndRange(visibleItems, range))
                                trackingState.setTracked(range)
                            }
                        }
                    }
                }
            }
            LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                trackingTrigger.value = !trackingTrigger.value
            }
            // Builds a click handler for each click and passes position before product, the
            // reverse of the lambda's parameter order.
            ProductRecommendationsRow(
                items,
                { product, position -> ProductListClickHandler(this@BasketFragment)(position, product) },
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.basket_recommendations_padding)),
                state = lazyListState,
            )
        }
    }

    fun updateFreeShippingBanner(isVisible: Boolean) {
        // Rebuilt on each state update; the banner's text is replaced even when only its
        // visibility changes.
        binding?.freeShippingBanner?.let { freeShippingBinding ->
            freeShippingBinding.root.isVisible = isVisible
            freeShippingBinding.textFreeShippingBanner.text = LinkTextFormatter.format(
                text = getString(R.string.free_shipping_banner),
                linkString = getString(R.string.layout_condition_text),
            ) {
                // Tapping the linked part of the banner text opens the shipping info screen.
                findNavController().safeNavigateTo(R.id.action_basket_to_shipping_info)
            }
            // Without LinkMovementMethod, the clickable span in the banner would not receive taps.
            freeShippingBinding.textFreeShippingBanner.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    fun setFreeShippingVisible(visible: Boolean) {
        binding?.run {
            layoutFreeShipping.isVisible = visible
            // The shipping-costs text takes the free-shipping colour only while the free-shipping
            // layout is shown.
            val textColor = if (visible) {
                getColorCompat(R.color.basket_sticky_header_free_shipping_header_text_color)
            } else {
                getColorCompat(R.color.basket_sticky_header_no_free_shipping_header_text_color)
            }
            basketSummary.textShippingCosts.setTextColor(textColor)
        }
    }

    fun updateToolbarTitle(totalQuantity: Int) {
        getToolbar()?.run {
            // A quantity of 0 gives the empty-basket title; any other count, for example 3, is
            // formatted into basket_title. Nothing changes when there is no toolbar.
            title =
                if (totalQuantity == 0) {
                    getString(
                        R.string.basket_empty_title,
                    )
                } else {
                    getString(
                        R.string.basket_title,
                        totalQuantity,
                    )
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.basket_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_search -> {
                // The search call runs with the suggestions delegate in scope and gives CART as
                // the origin; returning true consumes the menu event.
                with(basketFragmentViewModel.searchSuggestionsNavDirectionsFlowProviderDelegate) {
                    basketFragmentViewModel.onSearchButtonClicked(SearchOrigin.CART)
                }
                true
            }
            else -> false
        }

    override fun onProductClicked(sku: Long) {
        findNavController().safeNavigate(BasketToProductDetailAction(ProductDetailNavArgs.Default(sku)))
    }

    override fun onDecreaseQuantityClicked(sku: Long, quantity: Int) {
        // Quantity changes go straight to the shared basket view model; the updated rows come back
        // through fragmentStateFlow.
        basketViewModel.decreaseProductQuantityOnBasket(sku, quantity)
    }

    override fun onIncreaseQuantityClicked(sku: Long, quantity: Int) {
        basketViewModel.increaseProductQuantityOnBasket(sku, quantity)
    }

    override fun onWeeeChanged(sku: Long, isWeeeChecked: Boolean) {
        // The take-back choice is stored for the single basket item with this SKU.
        basketViewModel.setWeeeTakeBackFlagForBasketItem(sku, isWeeeChecked)
    }

    /** A row's take-back label explains the take-back of old devices. */
    override fun onRemoveClicked() {
        WeeeTakeBackExplanationDialogFragment().show(childFragmentManager, null)
    }

    /**
     * Called with isBasketEmpty from the state collector, so true means an empty basket, not a
     * pending request.
     */
    fun setLoadingState(isLoading: Boolean) {
        binding?.run {
            groupEmpty.isVisible = isLoading
            groupRecommendations.isVisible = !isLoading
            basketSummary.layoutPriceSummary.isVisible = !isLoading
        }
    }

    /**
     * Called with isError. The error view is shown and the floating widget hidden on error, and the
     * other way round otherwise.
     */
    fun updateGroupVisibility(isEnabled: Boolean) {
        binding?.errorState?.root?.isVisible = isEnabled
        if (!isEnabled) {
            showFloatingWidget()
        } else {
            hideFloatingWidget()
        }
    }

    override fun getToolbar(): Toolbar? = binding?.toolbarLayout?.toolbar

    override fun getPriceSummaryBinding(): LayoutBasketSummaryBinding? = binding?.basketSummary

    /**
     * No fixed title is supplied, so the toolbar text comes only from updateToolbarTitle.
     */
    override fun getToolbarTitle(): String? = null

    override fun getToolbarTitleRes(): Int? = null

    override fun isToolbarBackButtonVisible(): Boolean = false

    override fun onToolbarNavigationClicked() {
        // The toolbar's navigation action always goes to home, regardless of the back stack.
        findNavController().safeNavigateTo(R.id.action_basket_to_home)
    }

    /**
     * The checks run in this order. All rows sold out, with the dialog flag set, gives
     * AllItemsSoldOut; a sold-out list with the flag set gives SomeItemsSoldOut; a logged-out user
     * gives CheckEmail unless the selected country is Switzerland; everything else gives Checkout.
     * For example, 3 rows with 3 sold out gives AllItemsSoldOut, and 3 rows with 1 sold out gives
     * SomeItemsSoldOut.
     */
    fun onCheckoutClicked() {
        val model = basketFragmentViewModel
        val basketItems = model.getCompleteBasketItems()
        val target: BasketCheckoutNavigationTarget =
            if (basketItems != null &&
                model.getSoldOutBasketItems()?.size == basketItems.size &&
                model.shouldShowSoldOutDialogFlow.value
            ) {
                BasketCheckoutNavigationTarget.Dialog.AllItemsSoldOut
            } else if (model.getSoldOutBasketItems() != null && model.shouldShowSoldOutDialogFlow.value) {
                BasketCheckoutNavigationTarget.Dialog.SomeItemsSoldOut
            } else if (!model.isUserLoggedIn()) {
                // Failing to read or parse the country code is logged and counts as not
                // Switzerland, so such a logged-out user is sent to the email check.
                val isSwitzerland = runCatching { model.getSelectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode() }
                    .mapCatching { CountryCodeRawValue.fromRawValue(it) == CountryCodeRawValue.SWITZERLAND }
                    .onFailure { Timber.e(it, "Could not check if selected country is Switzerland") }
                    .getOrDefault(false)
                if (!isSwitzerland) {
                    BasketCheckoutNavigationTarget.CheckEmail
                } else {
                    BasketCheckoutNavigationTarget.Checkout
                }
            } else {
                BasketCheckoutNavigationTarget.Checkout
            }
        // A Checkout target only records the request; the launch follows once
        // checkoutNavigationFlow emits. The email check returns through loginResultLauncher, which
        // on success makes the same request.
        when (target) {
            is BasketCheckoutNavigationTarget.Checkout -> basketFragmentViewModel.setIsCheckoutRequested()
            is BasketCheckoutNavigationTarget.Dialog.SomeItemsSoldOut -> handleSoldOutItems(false)
            is BasketCheckoutNavigationTarget.Dialog.AllItemsSoldOut -> handleSoldOutItems(true)
            is BasketCheckoutNavigationTarget.CheckEmail -> loginResultLauncher.launch(Unit)
        }
    }

    /**
     * Shows the sold-out dialog. When only some items are sold out, their SKUs are also deleted
     * from the basket straight away; when all are sold out, the basket is left as it is.
     */
    fun handleSoldOutItems(allItemsSoldOut: Boolean) {
        findNavController().safeNavigate(BasketToSoldOutItemsDialogAction(allItemsSoldOut))
        if (!allItemsSoldOut) {
            val allSoldOutItems = basketFragmentViewModel.getSoldOutBasketItems()?.map { it.sku }
            if (allSoldOutItems != null) {
                basketViewModel.deleteSoldOutItems(allSoldOutItems)
            }
        }
    }

    /**
     * Adds the slider to the caller's transaction without committing it; the caller commits it.
     * The nav args are stored under the key that the state collector later reads to decide whether
     * the slider must be replaced.
     */
    fun showProductRecommendations(
        fragmentTransaction: FragmentTransaction,
        products: List<Long>,
    ) {
        val title = getString(R.string.basket_recommendations_title)
        val navArgs = IxbeRoNavArgs.Recommendations.Basket(products, title)
        val tileFragment = IxbeRoSliderFragment()
        // The slider receives its recommendations nav args, scrolling disabled as infinite and a
        // flag marking it as a recommendations origin.
        tileFragment.arguments = bundleOf(
            PRODUCT_TILES_FRAGMENT_ARGS to navArgs,
            "infinite_scrolling" to false,
            "recommendations_origin" to true,
        )
        fragmentTransaction.add(
            R.id.fcIxbeRo,
            tileFragment,
            null,
        )
    }

    override fun onDeleteClicked(sku: Long) {
        // The item is removed only if the user confirms; cancelling closes the dialog and changes
        // nothing.
        val context = context
        if (context != null) {
            val dialogBuilder =
                AlertDialog
                    .Builder(
                        context,
                    )
                    .setTitle(
                        R.string.dialog_product_removal_title,
                    )
                    .setMessage(
                        R.string.dialog_product_removal_message,
                    )
                    .setNegativeButton(
                        R.string.dialog_product_removal_cancel,
                    ) { _, _ ->
                    }
                    .setPositiveButton(
                        R.string.dialog_product_removal_delete,
                    ) { _, _ ->
                        basketViewModel.removeItemFromBasket(sku)
                    }.create()

            dialogBuilder.show()
        } else {
            // Without a context no dialog can be built, so the lifecycle state, detached and
            // hidden flags are logged instead.
            Timber.w(
                "There was no context for showing the delete dialog, lifecycle state is: " +
                    "${lifecycle.currentState.name}, isDetached: $isDetached and isHidden $isHidden",
            )
        }
    }

    override fun removeBasketItem(position: Int) {
        // The position must be a valid index into the adapter's current list. The item is read
        // before removal so that undo can restore the same SKU with its quantity.
        val item = basketAdapter.currentList[position]
        val sku = item.sku
        basketViewModel.removeItemFromBasket(sku)
        showUndoSnackbar(onUndo = { basketViewModel.addItemBackToBasket(sku, item.quantity) })
        binding?.recyclerViewBasket?.let { recyclerView ->
            with(recyclerView) {
                // The decorations and the list are redrawn after the swiped row is removed.
                invalidateItemDecorations()
                invalidate()
            }
        }
    }

    /**
     * Searches the children of the activity's primary navigation fragment and returns the first
     * sold-out dialog, or null if none is open. requireActivity throws when the fragment is not
     * attached.
     */
    fun getSoldOutSheet(): BasketSoldOutItemsDialogFragment? =
        requireActivity().supportFragmentManager.primaryNavigationFragment
            ?.childFragmentManager
            ?.fragments
            ?.filterIsInstance<BasketSoldOutItemsDialogFragment>()
            ?.firstOrNull()

    companion object {
        // This key is written in showProductRecommendations and read back in the state collector
        // to compare the slider's SKUs.
        private const val PRODUCT_TILES_FRAGMENT_ARGS = "product_tiles_fragment_args"
    }
}
