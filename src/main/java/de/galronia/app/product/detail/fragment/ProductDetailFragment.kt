package de.galronia.app.product.detail.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import app.navargs.ProductDetailFragmentArgs
import app.navigation.navigateWithDirections
import de.galronia.app.R
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECTED_DIMENSION_RESULT
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECT_DIMENSION_REQUEST
import de.galronia.app.product.detail.model.ProductDetailFragmentResult
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel
import de.galronia.app.product.detail.voucher.ProductVoucherView
import app.voucher.event.VoucherAction
import voucher.VoucherLegalInfoBottomSheet
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.navargs.ProductDetailCallback
import app.navargs.ProductDetailPageListener
import app.ui.widgets.showSnackbarFromFragment
import notification.hasNotificationPermission
import permission.NotificationPermissionHandler

/**
 * The product detail page, the host of [ProductDetailViewModel]: the view model loads the product of
 * the navigation args (a variant SKU shows that variant, else the preselected one) and gives the page's
 * UI state, which the renderer [applyNextState] draws on the page's binding: brand, name, SKU,
 * pictures and video, price, availability, the cross-sell slider and the variant's dimensions; a
 * dimension opens the picker, whose value selects another variant; its button adds the shown variant
 * to the basket, after which the add-to-basket recommendations dialog opens; a product picked there
 * opens its own page. Its wish list toggle shows whether the shown variant is in the wish list, and
 * adds or removes it. The user's actions go to the view model as [ProductDetailUiEvent]s.
 */
class ProductDetailFragment : Fragment(R.layout.fragment_product_detail), NotificationPermissionHandler {

    val navArgs: Lazy<ProductDetailNavArgs> =
        lazy { ProductDetailFragmentArgs.fromBundle(requireArguments()).productDetailNavArgs }

    val viewModel: ProductDetailViewModel by viewModel { parametersOf(navArgs.value) }

    /** The last state acted on: the LiveData gives it again to a new view, whose one-shot parts (navigation, toasts) ran already. */
    private var renderedState: ProductDetailUiState? = null

    /** The last loaded page, drawn again on a remade view (back on the page) whatever state came last. */
    private var lastComplete: ProductDetailUiState.Complete? = null

    /** The loaded page was stored as recently viewed. */
    private var isPageViewed = false

    /** A dimension was tapped (onDimensionTypeClicked) and its picker is not open yet. */
    private var isDimensionTapped = false

    /** The add-to-basket button was tapped and the basket's answer is not shown yet. */
    private var isBasketAnswerAwaited = false

    /** Per view: the scroll position restored. */
    private var isScrollRestored = false

    /** Whether the voucher's legal text is shown, as the view model's legalBottomSheetFlow tells. */
    private val isLegalTextShown = mutableStateOf(false)

    /** The carousel's video plays full screen (PlayerFullscreenActivity); a failed playback is logged. */
    private val fullScreenLauncher = registerForActivityResult(PlayerFullScreenActivityResultContract()) { result ->
        if (result is PlayerFullScreenActivityResultContract.Result.Error) Timber.e(result.throwable, "Full screen video failed: ${result.message}")
    }

    /** The page's scroll position when its view was last destroyed (another page opened over it). */
    internal var scrollPosition = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ViewPager2>(R.id.imagePager).registerOnPageChangeCallback(ProductDetailPageListener(this))
        binding?.recyclerMediaIndicator?.adapter = relatedAdapter.value
        binding?.thumbnailList?.adapter = thumbnailAdapter.value
        binding?.let { binding -> binding.viewNestedScroll.setOnScrollChangeListener(app.navargs.StickyActionsScrollListener(this, binding)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.notificationsAvailability.collect(NotificationAvailabilityCollector(this@ProductDetailFragment)) }
        isScrollRestored = false
        view.findViewById<Button>(R.id.button_add_to_basket).setOnClickListener {
            isBasketAnswerAwaited = true
            dispatch(ProductDetailUiEvent.AddToBasket)
        }
        view.findViewById<Button>(R.id.button_renrezo).setOnClickListener { dispatch(ProductDetailUiEvent.RegisterForRenreZo) }
        // Buy now orders the shown variant with one click (the left-out R8-merged app/compose/lambda/ClickListener's branch 5, inline).
        view.findViewById<Button>(R.id.button_buy_now).setOnClickListener { dispatch(ProductDetailUiEvent.OneClickBuy) }
        view.findViewById<CompoundButton>(R.id.button_wishlist).setOnClickListener { onWishListClicked() }
        view.findViewById<TextView>(R.id.text_hazard_warnings).setOnClickListener { dispatch(ProductDetailUiEvent.HazardClicked) }
        view.findViewById<TextView>(R.id.brand_view).setOnClickListener { lastComplete?.productDetailUiModel?.brand?.let(viewModel::onBrandNameClicked) }
        // The picker answers through its parent's fragment manager, without a value when cancelled; its first answer, while it shows, counts.
        parentFragmentManager.setFragmentResultListener(SELECT_DIMENSION_REQUEST, viewLifecycleOwner) { _, result ->
            if (findNavController().currentDestination?.id != R.id.variantDimensionDialogFragment) return@setFragmentResultListener
            val value = result.getString(SELECTED_DIMENSION_RESULT)
                ?: return@setFragmentResultListener dispatch(ProductDetailUiEvent.DimensionSelectionCanceled)
            // The picker's confirm button only answers; the page closes it.
            findNavController().popBackStack(R.id.variantDimensionDialogFragment, true)
            dispatch(ProductDetailUiEvent.SelectDimension(value))
        }
        // The recommendations dialog closes itself after its answer, so the picked product's page opens after that.
        parentFragmentManager.setFragmentResultListener(ProductDetailFragmentResult.AddToBasketDialog.RESULT_REQUEST_CODE, viewLifecycleOwner) { _, result ->
            val sku = result.getLong(ProductDetailFragmentResult.AddToBasketDialog.PRODUCT_SKU_KEY)
            val type = result.getSerializable("recommendation_type") as? RecommendationType
            view.post { if (isAdded) dispatch(ProductDetailUiEvent.SelectRecommendation(sku, type)) }
        }
        // The dialog's "continue shopping" and the stock reminder form's "shown" and "requested" are tracked with the variant on screen.
        listOf(
            Triple(ProductDetailFragmentResult.TrackContinueShopping.RESULT_REQUEST_CODE, ProductDetailFragmentResult.TrackContinueShopping.IS_TRACKED_KEY, ProductDetailUiEvent.TrackContinueShopping),
            Triple(ProductDetailFragmentResult.TrackRenreZoView.RESULT_REQUEST_CODE, ProductDetailFragmentResult.TrackRenreZoView.IS_TRACKED_KEY, ProductDetailUiEvent.TrackRenreZoView),
            Triple(ProductDetailFragmentResult.TrackRenreZoRequest.RESULT_REQUEST_CODE, ProductDetailFragmentResult.TrackRenreZoRequest.IS_TRACKED_KEY, ProductDetailUiEvent.TrackRenreZoRequest),
        ).forEach { (requestCode, key, event) ->
            parentFragmentManager.setFragmentResultListener(requestCode, viewLifecycleOwner) { _, result ->
                if (result.getBoolean(key)) dispatch(event)
            }
        }
        // A remade view (back on the page) draws the last loaded page; the cross-sell slider added before comes back into its container by itself.
        binding?.relatedContainer?.isVisible = childFragmentManager.fragments.any { it is de.galronia.app.ixbero.fragments.IxbeRoSliderFragment }
        lastComplete?.let(::render)
        viewModel.getStateLiveData().observe(viewLifecycleOwner) { state ->
            // The LiveData gives the last state again to a new view: what it did (navigation, toasts) ran already.
            if (state !== renderedState) render(state)
            renderedState = state
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isInWishList.collect { view.findViewById<CompoundButton>(R.id.button_wishlist).isChecked = it == true }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.voucherInfoFlow.collect { voucher ->
                if (voucher !is ProductDetailUiModel.VoucherInfo.Completed.Valid) return@collect
                view.findViewById<ComposeView>(R.id.voucher_view).setContent { ProductVoucher(voucher, isLegalTextShown, ::onVoucherAction) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.legalBottomSheetFlow.collect { isLegalTextShown.value = it } }
                launch { viewModel.brandSearchNavigationFlow.collect(ProductDetailCallback(0, this@ProductDetailFragment)) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back on the page, the wish list may have changed elsewhere: the shown variant's state is read again.
        if (viewModel.isInWishList.value != null) viewModel.refreshWishListFlow()
        if (hasPendingNotificationsChanges) {
            hasPendingNotificationsChanges = false
            viewModel.sendNotificationsAvailabilityEvent(requireContext().hasNotificationPermission())
        }
    }

    private fun dispatch(event: ProductDetailUiEvent) = with(viewModel) { event.dispatch() }

    /** The loaded product, as the view model's state holds it. */
    private fun loadedState() = viewModel.getCurrentState() as? ProductDetailAction2.Load.ProductLoad

    /** Draws [state] through the renderer applyNextState; the loaded page is also kept, shown as viewed and scrolled back. */
    private fun render(state: ProductDetailUiState) {
        val view = view ?: return
        // A tapped dimension's values open the picker once: a later state that still holds them (the view model's states may come late) opens none.
        if (state is ProductDetailUiState.Complete && state.productDetailUiModel.clickedDimension != null) {
            if (!isDimensionTapped) return render(state.copy(productDetailUiModel = state.productDetailUiModel.copy(clickedDimension = null)))
            isDimensionTapped = false
        }
        // The basket's answer to an add (the recommendations dialog or a toast) comes once: later states that still hold it show none.
        if (state is ProductDetailUiState.Complete && state.productDetailUiModel.stickyLayoutActions.shoppingCartOperationResultUiModel != null) {
            val model = state.productDetailUiModel
            if (!isBasketAnswerAwaited) return render(state.copy(productDetailUiModel = model.copy(
                stickyLayoutActions = model.stickyLayoutActions.copy(shoppingCartOperationResultUiModel = null),
            )))
            isBasketAnswerAwaited = false
        }
        applyNextState(this, state)
        if (state !is ProductDetailUiState.Complete) return
        lastComplete = state
        // The sticky actions layout's binding: its buttons follow the shown variant, whatever the renderer laid out.
        binding?.bottomBar?.stickyLayoutActions = state.productDetailUiModel.stickyLayoutActions
        view.findViewById<TextView>(R.id.text_hazard_warnings).isVisible = state.productDetailUiModel.hazardWarning != null
        if (!isScrollRestored) {
            isScrollRestored = true
            viewLifecycleOwner.lifecycleScope.launch { restorePreviousScrollPosition(view.findViewById(R.id.scroll_view)) }
        }
        if (!isPageViewed) {
            isPageViewed = true
            // The loaded page's variant becomes a recently viewed product.
            loadedState()?.let { viewModel.markProductAsViewed(it.productStateInfo.selectedVariantSku ?: it.product.sku.variantSku) }
        }
    }

    override fun onDestroyView() {
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.let { scrollPosition = it.scrollY }
        super.onDestroyView()
    }

    /** The voucher's copied code and its opened or closed details go to the view model, which tracks them. */
    private fun onVoucherAction(action: VoucherAction) {
        when (action) {
            VoucherAction.DialogAction.Open -> viewModel.onLegalBottomSheetOpen()
            VoucherAction.DialogAction.Close -> viewModel.onLegalBottomSheetClose()
            is VoucherAction.CodeCopied -> viewModel.onVoucherCodeCopied(action.code)
            VoucherAction.VoucherViewed -> Unit
        }
    }

    /** The toggle shows what the wish list holds, not the click, until the view model's wish list state changes it. */
    private fun onWishListClicked() {
        view?.findViewById<CompoundButton>(R.id.button_wishlist)?.isChecked = viewModel.isInWishList.value == true
        dispatch(ProductDetailUiEvent.ToggleIsInWishList)
        // An add: the wish list reminder asks for notifications while they are off.
        if (viewModel.isInWishList.value != true) viewLifecycleOwner.lifecycleScope.launch { switchWishListItemSelection() }
    }

    // These serve the page's listeners (CarouselTouchListener, StickyActionsScrollListener).
    private var boundBinding: databinding.FragmentProductDetailBinding? = null
    val binding: databinding.FragmentProductDetailBinding?
        get() = view?.let { view -> boundBinding?.takeIf { it.root === view } ?: databinding.FragmentProductDetailBinding.bind(view).also { boundBinding = it } }

    // The members the notification prompt and wish list reminder call.
    /** The notification permission's answer is the page's notifications availability. */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        viewModel.sendNotificationsAvailabilityEvent(isGranted)
    }

    /** Set when the app's settings were opened for the notifications: the setting found on the next resume is the answer. */
    private var hasPendingNotificationsChanges = false

    override fun permissionLauncher(): ActivityResultLauncher<String> = notificationPermissionLauncher

    override fun shouldRequestNotificationPermission() = true

    override fun onNavigatedToAppSettings() {
        hasPendingNotificationsChanges = true
    }

    /** The wish list reminder asks while the app may not post notifications. */
    fun shouldShowPermissionDialog(): Boolean = !requireContext().hasNotificationPermission()

    /** Whether the notifications are on now; when off, the snackbar offers the settings. */
    fun showPermissionSnackbar(areNotificationsEnabled: Boolean) {
        if (areNotificationsEnabled) {
            showSnackbarFromFragment(message = getString(R.string.pdp_notifications_enabled), maxLines = 5)
        } else {
            showSnackbarFromFragment(
                message = getString(R.string.pdp_notifications_disabled), maxLines = 5,
                actionTextResId = R.string.streamer_notifications_settings,
                action = { requestNotificationPermissionOrGoToSettings(requireContext()) },
            )
        }
    }

    /** The wish list reminder closed (its close or its button): hidden. */
    fun closeWishlistReminder(isClosed: Boolean) {
        binding?.wishlistReminder?.isVisible = !isClosed
    }

    fun onContentScrolled(scrollY: Int) { scrollPosition = scrollY }

    // The members the renderer applyNextState (ProductDetailFragmentNextState) calls.
    val includedBinding: databinding.FragmentProductDetailBinding.IncludedDetailInfoBinding? get() = binding?.includedDetailInfo
    val thumbnailAdapter = lazy { Xl.ProductDetailViewState { dispatch(ProductDetailUiEvent.SelectThumbnail(it)) } }
    val relatedAdapter = lazy { Xl.ProductDetailViewState { dispatch(ProductDetailUiEvent.SelectThumbnail(it)) } }

    fun setContentVisible(isVisible: Boolean) { binding?.detailContent?.isVisible = isVisible }
    fun setCartBarVisible(isVisible: Boolean) { binding?.bottomBar?.cartBar?.isVisible = isVisible }
    fun setStockBarVisible(isVisible: Boolean) { binding?.bottomBar?.stockBar?.isVisible = isVisible }
    fun getNavController() = findNavController()
    fun toolbarMenu(): android.view.Menu? = binding?.toolbar?.menu
    fun wishListMenuItem() = fragmentext.findMenuItem(this, R.id.product_detail_menu_item_wish_list, toolbarMenu())

    /** The inline video's preview; a tap plays the video full screen from [startPosition]. */
    fun setupPlayer(videoUri: android.net.Uri, previewUrl: String, container: View, startPosition: Long, title: String?) {
        (container as? android.widget.ImageView)?.let { app.image.ImageLoader(it).load(it, previewUrl) }
        container.setOnClickListener { playFullScreen(videoUri, startPosition, title) }
    }

    /** The carousel's video item plays the video full screen (PlayerFullscreenActivity). */
    fun onMediaClicked(videoUri: android.net.Uri) = playFullScreen(videoUri, 0L, loadedState()?.product?.name)

    private fun playFullScreen(videoUri: android.net.Uri, startPosition: Long, title: String?) {
        val sku = loadedState()?.product?.sku?.baseSku ?: navArgs.value.sku
        fullScreenLauncher.launch(PlayerFullScreenActivityResultContract.Input.ProductDetail(videoUri, 0, startPosition, sku, title))
    }

    /** A dimension of DimensionSelectionContent tapped: the view model gives its values, which open the picker. */
    fun onDimensionTypeClicked(dimensionType: String) {
        isDimensionTapped = true
        dispatch(ProductDetailUiEvent.DimensionTypeClicked(dimensionType))
    }

    fun onTitleClicked(title: String) = fragmentext.showToastText(this, title)
    fun onDescriptionClicked() = dispatch(ProductDetailUiEvent.InformationClicked)
    fun onActionRowOneClicked() = dispatch(ProductDetailUiEvent.InformationClicked)
    fun onActionRowTwoClicked() = dispatch(ProductDetailUiEvent.IngredientsClicked)
    fun onActionRowThreeClicked() = dispatch(ProductDetailUiEvent.LegalClicked)
    fun onActionRowFourClicked() = dispatch(ProductDetailUiEvent.EnergyInformationClicked)
    fun onEnergyEfficiencyClicked() = dispatch(ProductDetailUiEvent.EnergyInformationClicked)
    fun onTermsClicked() = dispatch(ProductDetailUiEvent.LegalClicked)
    fun onPriceInformationClicked() = findNavController().navigateWithDirections(
        app.di6.InformationDialogAction(getString(R.string.pdp_price_information), getString(R.string.pdp_price_information_text))
    )

    fun onRetryClicked() = dispatch(
        ProductDetailUiEvent.Retry(with(get<productdetailsupport.InitialLoadTrackingSourceProvider>()) { navArgs.value.toInitialLoadTrackingSource() })
    )

    companion object {
        fun bindActionRow(row: TextView, label: String?, onClick: () -> Unit) {
            row.isVisible = label != null
            row.text = label
            row.setOnClickListener { onClick() }
        }
    }
}

/** The voucher's row; its details link opens the voucher's legal text in a sheet while [isLegalTextShown]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProductVoucher(
    voucher: ProductDetailUiModel.VoucherInfo.Completed.Valid,
    isLegalTextShown: MutableState<Boolean>,
    onAction: (VoucherAction) -> Unit,
) {
    ProductVoucherView(voucher.message, voucher.code, onAction, Modifier)
    val legalText = voucher.legalHtmlText
    if (isLegalTextShown.value && legalText != null) {
        VoucherLegalInfoBottomSheet(legalText, rememberModalBottomSheetState()) { onAction(VoucherAction.DialogAction.Close) }
    }
}
