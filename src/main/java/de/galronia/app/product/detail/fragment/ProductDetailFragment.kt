package de.galronia.app.product.detail.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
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
import Xl.MediaCarouselAdapter
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import app.di6.AddToBasketRecommendationsDialogDirections
import app.di6.ProductDetailAction
import app.di6.ProductDetailWebViewAction
import app.di6.PdfAction
import app.di6.RegisterForRenreZoDirections
import app.di6.VariantDimensionDialogAction
import app.navargs.ProductDetailFragmentArgs
import app.navigation.navigateWithDirections
import app.operation.OperationResult
import de.galronia.app.R
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.main.MainActivity
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECTED_DIMENSION_RESULT
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECT_DIMENSION_REQUEST
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.model.ProductDetailFragmentResult
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel
import de.galronia.app.product.detail.voucher.ProductVoucherView
import app.voucher.event.VoucherAction
import voucher.VoucherLegalInfoBottomSheet
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import kotlinx.coroutines.Job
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
 * UI state; the page shows brand, name, SKU, price, availability and the variant's dimensions; a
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

    /** The dimension type whose row was tapped, until the view model's state opens its picker. */
    private var clickedDimensionType: String? = null

    /** The dimension type whose picker (VariantDimensionDialogFragment) is open. */
    private var pickedDimensionType: String? = null

    /** The loaded page was tracked and stored as recently viewed. */
    private var isPageViewed = false

    /** Per view: the cross-sell drawn, the scroll position restored, the dimension rows' job. */
    private var shownRecommendations: ProductDetailUiModel.Recommendations? = null
    private var isScrollRestored = false
    private var dimensionJob: Job? = null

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
        viewLifecycleOwner.lifecycleScope.launch { viewModel.notificationsAvailability.collect(NotificationAvailabilityCollector(this@ProductDetailFragment)) }
        shownRecommendations = null
        isScrollRestored = false
        view.findViewById<Button>(R.id.button_add_to_basket).setOnClickListener { dispatch(ProductDetailUiEvent.AddToBasket) }
        view.findViewById<Button>(R.id.button_renrezo).setOnClickListener { dispatch(ProductDetailUiEvent.RegisterForRenreZo) }
        view.findViewById<CompoundButton>(R.id.button_wishlist).setOnClickListener { onWishListClicked() }
        view.findViewById<TextView>(R.id.text_product_information).setOnClickListener { dispatch(ProductDetailUiEvent.InformationClicked) }
        view.findViewById<TextView>(R.id.text_ingredients).setOnClickListener { dispatch(ProductDetailUiEvent.IngredientsClicked) }
        view.findViewById<TextView>(R.id.text_hazard_warnings).setOnClickListener { dispatch(ProductDetailUiEvent.HazardClicked) }
        view.findViewById<TextView>(R.id.text_energy_efficiency).setOnClickListener { dispatch(ProductDetailUiEvent.EnergyInformationClicked) }
        view.findViewById<TextView>(R.id.text_legals).setOnClickListener { dispatch(ProductDetailUiEvent.LegalClicked) }
        view.findViewById<TextView>(R.id.brand_view).setOnClickListener { lastComplete?.productDetailUiModel?.brand?.let(viewModel::onBrandNameClicked) }
        // The picker answers through its parent's fragment manager, without a value when cancelled; its first answer counts.
        parentFragmentManager.setFragmentResultListener(SELECT_DIMENSION_REQUEST, viewLifecycleOwner) { _, result ->
            pickedDimensionType ?: return@setFragmentResultListener
            pickedDimensionType = null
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
        lastComplete?.let { render(it, isNew = false) }
        viewModel.getStateLiveData().observe(viewLifecycleOwner) { state ->
            render(state, isNew = state !== renderedState)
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

    /** Draws [state]; navigation, toasts and the basket's answer run only for a state not acted on before ([isNew]). */
    private fun render(state: ProductDetailUiState, isNew: Boolean) {
        val view = view ?: return
        when (state) {
            ProductDetailUiState.Initial, ProductDetailUiState.Loading.Product -> setLoading(true)
            ProductDetailUiState.Loading.AddToBasket -> view.findViewById<Button>(R.id.button_add_to_basket).isEnabled = false
            ProductDetailUiState.Loading.WishList, ProductDetailUiState.Loading.OneClickBuy -> Unit
            is ProductDetailUiState.Complete -> {
                lastComplete = state
                showProduct(view, state.productDetailUiModel, isNew)
            }
            is ProductDetailUiState.Error -> showError(view, state)
            is ProductDetailUiState.Toast -> if (isNew) when (state) {
                is ProductDetailUiState.Toast.WithResourceId -> Toast.makeText(requireContext(), state.messageResourceId, Toast.LENGTH_SHORT).show()
                is ProductDetailUiState.Toast.WithFormattedMessage -> Toast.makeText(requireContext(), state.formattedMessage, Toast.LENGTH_SHORT).show()
            }
            is ProductDetailUiState.Navigation -> if (isNew) navigate(state)
        }
    }

    private fun navigate(navigation: ProductDetailUiState.Navigation) {
        val navController = findNavController()
        when (navigation) {
            is ProductDetailUiState.Navigation.WebView -> navController.navigateWithDirections(ProductDetailWebViewAction(navigation.productDetailWebViewNavArgs))
            is ProductDetailUiState.Navigation.Pdf -> navController.navigateWithDirections(PdfAction(navigation.pdfNavArgs))
            is ProductDetailUiState.Navigation.RenreZo -> navController.navigateWithDirections(RegisterForRenreZoDirections(navigation.variant))
            is ProductDetailUiState.Navigation.ProductDetail -> navController.navigateWithDirections(ProductDetailAction(navigation.navArgs))
            ProductDetailUiState.Navigation.Basket -> (activity as? MainActivity)?.navigateToTab(MainActivity.NavigationTabPosition.Basket)
        }
    }

    private fun showProduct(view: View, model: ProductDetailUiModel, isNew: Boolean) {
        view.findViewById<TextView>(R.id.brand_view).text = model.brand
        view.findViewById<TextView>(R.id.title).text = model.productName
        view.findViewById<TextView>(R.id.sku).text = model.productSkuLabel
        view.findViewById<TextView>(R.id.price_text).text = model.price?.price
        view.findViewById<TextView>(R.id.text_product_information).isVisible = !loadedState()?.product?.extraResources?.description.isNullOrBlank()
        view.findViewById<TextView>(R.id.text_ingredients).isVisible = model.ingredientsQuickLink != null
        view.findViewById<TextView>(R.id.text_hazard_warnings).isVisible = model.hazardWarning != null
        view.findViewById<TextView>(R.id.text_energy_efficiency).isVisible = model.energyInformation?.infoSheetUrl != null
        view.findViewById<TextView>(R.id.text_legals).isVisible = model.legalQuickLink != null
        val isSoldOut = model.availability?.isSoldOut != false
        view.findViewById<TextView>(R.id.availability_text).apply {
            isVisible = isSoldOut
            setText(R.string.sold_out)
        }
        view.findViewById<Button>(R.id.button_add_to_basket).isEnabled = !isSoldOut
        view.findViewById<Button>(R.id.button_renrezo).isVisible = model.stickyLayoutActions.isButtonRenreZoVisible
        model.isInWishList?.let { view.findViewById<CompoundButton>(R.id.button_wishlist).isChecked = it.isInWishList }
        showMediaCarousel(view, model.mediaCarousel)
        showDimensions(view, model.dimensionSelectionList.orEmpty())
        if (model.recommendations != shownRecommendations) showRecommendations(view, model.recommendations)
        setLoading(false)
        view.findViewById<View>(R.id.text_error_message).isVisible = false
        view.findViewById<View>(R.id.detail_content).isVisible = true
        if (!isScrollRestored) {
            isScrollRestored = true
            viewLifecycleOwner.lifecycleScope.launch { restorePreviousScrollPosition(view.findViewById(R.id.scroll_view)) }
        }
        if (!isPageViewed) {
            isPageViewed = true
            // The loaded page is tracked (its screen and product page view) and its variant becomes a recently viewed product.
            val loaded = loadedState()
            dispatch(ProductDetailUiEvent.TrackScreen(loaded?.product?.voucher?.code))
            loaded?.let { viewModel.markProductAsViewed(it.productStateInfo.selectedVariantSku ?: it.product.sku.variantSku) }
        }
        // A tapped dimension's values open the picker.
        val clickedDimension = model.clickedDimension
        if (clickedDimension != null && clickedDimensionType != null) {
            pickedDimensionType = clickedDimensionType
            clickedDimensionType = null
            findNavController().navigateWithDirections(
                VariantDimensionDialogAction(
                    VariantDimensionNavArgs(clickedDimension.dimensionTypeUiLabel, clickedDimension.selectedDimensionForType, clickedDimension.dimensionValues)
                )
            )
        }
        if (!isNew) return
        when (val result = model.stickyLayoutActions.shoppingCartOperationResultUiModel) {
            // The item landed in the basket: the recommendations dialog opens (the item-added screen).
            is ProductDetailUiModel.ShoppingCartOperationResultUiModel.ItemAdded -> findNavController().navigateWithDirections(
                AddToBasketRecommendationsDialogDirections(result.variantSku, result.imageUrl)
            )
            is ProductDetailUiModel.ShoppingCartOperationResultUiModel.NoItemAdded ->
                Toast.makeText(requireContext(), result.messageRes, Toast.LENGTH_SHORT).show()
            null -> Unit
        }
    }

    /** The product's pictures, then its video, in the page's pager; the list is given again only when it changed. */
    private fun showMediaCarousel(view: View, carousel: ProductDetailUiModel.MediaCarousel?) {
        val pager = view.findViewById<ViewPager2>(R.id.imagePager)
        val mediaList = carousel?.mediaList.orEmpty()
        pager.isVisible = mediaList.isNotEmpty()
        val adapter = pager.adapter as? MediaCarouselAdapter ?: MediaCarouselAdapter { uri ->
            val product = loadedState()?.product ?: return@MediaCarouselAdapter
            fullScreenLauncher.launch(PlayerFullScreenActivityResultContract.Input.ProductDetail(uri, 0, 0L, product.sku.baseSku, product.name))
        }.also { pager.adapter = it }
        if (adapter.currentList == mediaList) return
        adapter.submitList(mediaList) { if (carousel != null && carousel.selectedPosition > -1) pager.setCurrentItem(carousel.selectedPosition, false) }
    }

    /** A row for each dimension type with its selected value; a tap asks the view model for the type's values. */
    private fun showDimensions(view: View, dimensions: List<ProductDetailUiModel.DimensionSelection>) {
        dimensionJob?.cancel()
        dimensionJob = viewLifecycleOwner.lifecycleScope.launch {
            val labelMapper = get<DimensionTypeToDimensionTypeUiLabelMapper>()
            val rows = dimensions.map { dimension ->
                val value = when (dimension) {
                    is ProductDetailUiModel.DimensionSelection.Standard -> dimension.selectedUiLabel
                    is ProductDetailUiModel.DimensionSelection.Color -> dimension.selectedDimension.uiLabel
                }
                Triple(dimension.dimensionType, labelMapper.map(dimension.dimensionType), value)
            }
            val dimensionRows = view.findViewById<LinearLayout>(R.id.dimension_container)
            dimensionRows.removeAllViews()
            rows.forEach { (type, label, value) ->
                dimensionRows.addView(TextView(requireContext()).apply {
                    text = getString(R.string.pdp_dimension, label, value)
                    setOnClickListener {
                        clickedDimensionType = type
                        dispatch(ProductDetailUiEvent.DimensionTypeClicked(type))
                    }
                })
            }
        }
    }

    /** The cross-sell row: its title and each recommended product's name; a tap opens that product. */
    private fun showRecommendations(view: View, recommendations: ProductDetailUiModel.Recommendations?) {
        shownRecommendations = recommendations
        viewLifecycleOwner.lifecycleScope.launch {
            val products = recommendations?.skuList.orEmpty().mapNotNull { sku ->
                (get<GetProductUseCase>().execute(sku) as? OperationResult.Success)?.data
            }
            view.findViewById<TextView>(R.id.text_recommendations_title).apply {
                isVisible = products.isNotEmpty()
                text = recommendations?.title
            }
            val row = view.findViewById<LinearLayout>(R.id.recommendations_container)
            row.removeAllViews()
            products.forEach { recommended ->
                row.addView(TextView(requireContext()).apply {
                    text = recommended.name
                    setOnClickListener {
                        findNavController().navigateWithDirections(ProductDetailAction(ProductDetailNavArgs.Recommendations(
                            recommended.sku.baseSku, ProductDetailNavArgs.Recommendations.Type.STANDARD, RecommendationTrackingScreenType.PRODUCT_DETAIL,
                        )))
                    }
                })
            }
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

    private fun showError(view: View, error: ProductDetailUiState.Error) {
        setLoading(false)
        view.findViewById<View>(R.id.detail_content).isVisible = false
        view.findViewById<TextView>(R.id.text_error_message).apply {
            isVisible = true
            when (error) {
                is ProductDetailUiState.Error.WithResourceId -> setText(error.messageResourceId)
                is ProductDetailUiState.Error.WithFormattedMessage -> text = error.formattedMessage
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.view_loading)?.isVisible = isLoading
    }

    // These serve the page's listeners (CarouselTouchListener, StickyActionsScrollListener).
    private var boundBinding: databinding.FragmentProductDetailBinding? = null
    val binding: databinding.FragmentProductDetailBinding?
        get() = view?.let { view -> boundBinding?.takeIf { it.root === view } ?: databinding.FragmentProductDetailBinding.bind(view).also { boundBinding = it } }

    fun onContentScrolled(scrollY: Int) { scrollPosition = scrollY }

    // The members the first commit's notification prompt and wish list reminder call (#45).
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
