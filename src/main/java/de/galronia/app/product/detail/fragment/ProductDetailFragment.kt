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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.util.ScreenResolution
import Xl.MediaCarouselAdapter
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import productmapper.MediaCarouselMapper
import productmapper.RecommendationsMapper
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import app.di6.AddToBasketRecommendationsDialogDirections
import app.di6.ProductDetailAction
import app.di6.ProductDetailWebViewAction
import app.di6.PdfAction
import productmapper.PdfNavMapper
import app.di6.RegisterForRenreZoDirections
import app.di6.VariantDimensionDialogAction
import app.navargs.ProductDetailFragmentArgs
import app.navigation.navigateWithDirections
import app.operation.OperationResult
import de.galronia.app.R
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import tracking3.PageEvent
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase.VoucherEvent
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase
import de.galronia.app.domain.tracking.recommendation.TrackProductImpressionForRecommendationsUseCase
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECTED_DIMENSION_RESULT
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment.Companion.SELECT_DIMENSION_REQUEST
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.model.ProductDetailFragmentResult
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper
import de.galronia.app.product.detail.voucher.ProductVoucherView
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.voucher.model.VoucherValidationProductParameter
import app.voucher.event.VoucherAction
import voucher.ValidatePDPVoucherUseCase
import voucher.VoucherLegalInfoBottomSheet
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import de.galronia.app.renrezo.model.VariantForRenreZo
import ii.AddItemResult
import app.tracking4.AddToWishListItemMapper
import de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackingEvent2
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import product.sku.ProductSkuNormalizer
import timber.log.Timber
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.navargs.ProductDetailCallback
import app.navargs.ProductDetailPageListener
import app.ui.widgets.showSnackbarFromFragment
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel
import notification.hasNotificationPermission
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permission.NotificationPermissionHandler

/**
 * The product detail page: loads the product of the navigation args (a variant SKU shows that
 * variant, a base SKU the product's default variant) and shows brand, name, SKU, price,
 * availability and the variant's dimensions; a dimension opens the picker, whose value selects
 * another variant; its button adds the shown variant to the basket, after which the add-to-basket
 * recommendations dialog opens; a product picked there opens its own page. Its wish list toggle
 * shows whether the shown variant is in the wish list, and adds or removes it.
 */
class ProductDetailFragment : Fragment(R.layout.fragment_product_detail), NotificationPermissionHandler {

    val navArgs: Lazy<ProductDetailNavArgs> =
        lazy { ProductDetailFragmentArgs.fromBundle(requireArguments()).productDetailNavArgs }

    private var product: Product? = null

    /** The variant on screen, once the product has loaded. */
    var shownVariant: Product.Variant? = null
        private set

    /** The dimension type whose picker (VariantDimensionDialogFragment) is open. */
    private var pickedDimensionType: String? = null

    /** Whether the variant on screen is in the wish list, as last read (null until read). */
    private var isInWishList: Boolean? = null
    private var wishListJob: Job? = null

    /** The carousel's video plays full screen (PlayerFullscreenActivity); a failed playback is logged. */
    private val fullScreenLauncher = registerForActivityResult(PlayerFullScreenActivityResultContract()) { result ->
        if (result is PlayerFullScreenActivityResultContract.Result.Error) Timber.e(result.throwable, "Full screen video failed: ${result.message}")
    }

    /** The page's scroll position when its view was last destroyed (another page opened over it). */
    internal var scrollPosition = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinViewModelListeners(view)
        view.findViewById<Button>(R.id.button_add_to_basket).setOnClickListener { onAddToBasketClicked() }
        view.findViewById<Button>(R.id.button_renrezo).setOnClickListener { onRenreZoClicked() }
        view.findViewById<CompoundButton>(R.id.button_wishlist).setOnClickListener { onWishListClicked() }
        // The picker answers through its parent's fragment manager, without a value when cancelled.
        parentFragmentManager.setFragmentResultListener(SELECT_DIMENSION_REQUEST, viewLifecycleOwner) { _, result ->
            val type = pickedDimensionType
            pickedDimensionType = null
            val value = result.getString(SELECTED_DIMENSION_RESULT) ?: return@setFragmentResultListener
            // The picker's confirm button only answers; the page closes it.
            findNavController().popBackStack(R.id.variantDimensionDialogFragment, true)
            if (type != null) onDimensionSelected(type, value)
        }
        // The recommendations dialog closes itself after its answer, so the picked product's page opens after that.
        parentFragmentManager.setFragmentResultListener(ProductDetailFragmentResult.AddToBasketDialog.RESULT_REQUEST_CODE, viewLifecycleOwner) { _, result ->
            val sku = result.getLong(ProductDetailFragmentResult.AddToBasketDialog.PRODUCT_SKU_KEY)
            val type = when (result.getSerializable("recommendation_type") as? RecommendationType) {
                RecommendationType.UP_SELL -> ProductDetailNavArgs.Recommendations.Type.UPSELL
                RecommendationType.ADD_TO_BASKET, null -> ProductDetailNavArgs.Recommendations.Type.STANDARD
            }
            view.post {
                if (isAdded) findNavController().navigateWithDirections(
                    ProductDetailAction(ProductDetailNavArgs.Recommendations(sku, type, RecommendationTrackingScreenType.ADD_TO_BASKET))
                )
            }
        }
        // The dialog's "continue shopping" is tracked with the variant on screen.
        parentFragmentManager.setFragmentResultListener(ProductDetailFragmentResult.TrackContinueShopping.RESULT_REQUEST_CODE, viewLifecycleOwner) { _, result ->
            val product = product ?: return@setFragmentResultListener
            val variant = shownVariant ?: return@setFragmentResultListener
            if (!result.getBoolean(ProductDetailFragmentResult.TrackContinueShopping.IS_TRACKED_KEY)) return@setFragmentResultListener
            viewLifecycleOwner.lifecycleScope.launch {
                runCatching { get<TrackContinueShoppingUseCase>().execute(ProductTrackingInfo(product, variant.sku, null, 1)) }
                    .onFailure { Timber.e(it, "Could not track continue shopping for ${variant.sku}") }
            }
        }
        // The stock reminder form tells when it shows and when a reminder was requested: tracked with the variant on screen.
        listOf(
            Triple(ProductDetailFragmentResult.TrackRenreZoView.RESULT_REQUEST_CODE, ProductDetailFragmentResult.TrackRenreZoView.IS_TRACKED_KEY, PageEvent.View),
            Triple(ProductDetailFragmentResult.TrackRenreZoRequest.RESULT_REQUEST_CODE, ProductDetailFragmentResult.TrackRenreZoRequest.IS_TRACKED_KEY, PageEvent.Request),
        ).forEach { (requestCode, key, event) ->
            parentFragmentManager.setFragmentResultListener(requestCode, viewLifecycleOwner) { _, result ->
                val product = product ?: return@setFragmentResultListener
                val variant = shownVariant ?: return@setFragmentResultListener
                if (!result.getBoolean(key)) return@setFragmentResultListener
                viewLifecycleOwner.lifecycleScope.launch {
                    runCatching {
                        get<TrackRenreZoUseCase>().execute(
                            TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation(ProductTrackingInfo(product, variant.sku, null, 1), event)
                        )
                    }.onFailure { Timber.e(it, "Could not track the stock reminder's $event for ${variant.sku}") }
                }
            }
        }
        loadProduct()
    }

    private fun loadProduct() {
        val sku = navArgs.value.sku
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            trace(FirebaseTraceState.INIT)
            // The product is fetched by its base SKU; a variant SKU only selects the variant.
            val baseSku = runCatching { get<ProductSkuNormalizer>().map(sku) }.getOrDefault(sku)
            when (val result = get<GetProductUseCase>().execute(baseSku)) {
                is OperationResult.Success -> showProduct(result.data, sku).also { trace(FirebaseTraceState.SUCCESS) }
                is OperationResult.Error -> showError(result.error).also { trace(FirebaseTraceState.FAILURE, result.error) }
                OperationResult.Loading -> Unit
            }
        }
    }

    /**
     * The load's performance trace, on the fixed product view screen the left-out view model traced with;
     * the use case drops it without the statistics consent, failures are logged.
     */
    private suspend fun trace(state: FirebaseTraceState, error: Throwable? = null) {
        runCatching {
            get<HandleFirebasePerformanceMonitoringTraceUseCase>()
                .execute(Triple(Screen.ProductView("No ProductName", -1L, null, null, -1L, false), state, error))
        }.onFailure { Timber.e(it, "Firebase monitoring trace performance error: $state") }
    }

    private suspend fun showProduct(product: Product, requestedSku: Long) {
        val variant = product.variants.firstOrNull { it.sku == requestedSku }
            ?: product.variants.firstOrNull { it.sku == product.sku.variantSku }
            ?: product.variants.firstOrNull()
        this.product = product
        val view = view ?: return
        view.findViewById<TextView>(R.id.brand_view).text = product.brand?.name
        view.findViewById<TextView>(R.id.title).text = product.name
        view.findViewById<TextView>(R.id.text_product_information).apply {
            isVisible = !product.extraResources?.description.isNullOrBlank()
            setOnClickListener { onWebViewDocumentClicked(get<ProductToWebViewNavArgsMapper.ProductInformation>()) }
        }
        view.findViewById<TextView>(R.id.text_ingredients).apply {
            isVisible = product.extraResources?.ingredients != null
            setOnClickListener { onWebViewDocumentClicked(get<ProductToWebViewNavArgsMapper.IngredientsMapper>()) }
        }
        view.findViewById<TextView>(R.id.text_hazard_warnings).apply {
            isVisible = product.extraResources?.hazardWarning != null
            setOnClickListener { onWebViewDocumentClicked(get<ProductToWebViewNavArgsMapper.HazardWarningMapper>()) }
        }
        view.findViewById<TextView>(R.id.text_energy_efficiency).apply {
            isVisible = product.energyInformation?.infoSheetUri != null
            setOnClickListener { onPdfClicked(get<PdfNavMapper.EnergyEfficiencyPdfNavMapper>()) }
        }
        view.findViewById<TextView>(R.id.text_legals).apply {
            isVisible = product.extraResources?.legalInformation != null
            setOnClickListener { onPdfClicked(get<PdfNavMapper.LegalsPdfNavMapper>()) }
        }
        val load = productLoad(product, variant)
        showMediaCarousel(view, load)
        showRecommendations(view, load)
        showVariant(product, variant)
        showVoucher(product)
        trackPageView(product, variant)
        // The viewed product becomes a recently viewed one (the Shop page's row), as the original's markProductAsViewed did.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { get<PersistRecentBaseSkuFromVariantUseCase>().execute(variant?.sku ?: product.sku.variantSku) }
                .onFailure { Timber.e(it, "Could not add recent product ${product.sku}") }
        }
        setLoading(false)
        view.findViewById<View>(R.id.detail_content).isVisible = true
        viewLifecycleOwner.lifecycleScope.launch { restorePreviousScrollPosition(view.findViewById(R.id.scroll_view)) }
    }

    /**
     * The page state the first commit's mappers read, as its left-out initial load gave it: the product's video, its
     * recommendations (none for a TV channel's show), the variant's first picture (sized as the carousel's) to select.
     */
    private suspend fun productLoad(product: Product, variant: Product.Variant?): ProductDetailAction2.Load.ProductLoad {
        val video = (get<GetProductVideoUseCase>().execute(product.sku.baseSku) as? OperationResult.Success)?.data
        val recommendations = if (navArgs.value is ProductDetailNavArgs.TvShow) null
        else runCatching { get<GetProductDetailsRecommendationsUseCase>().execute(product.sku.baseSku) }
            .onFailure { Timber.e(it, "Could not load the recommendations of ${product.sku}") }.getOrNull()
        val state = ProductStateInfo(
            video, recommendations, isInWishList, false, variant?.dimensions, null, variant?.sku, null, null, ItemQuantity(1),
            variant?.media?.firstOrNull()?.let(ScreenResolution::buildImageUrl), null, true, TrackingStateFlags(), false, false,
            true, false, false, null, null, null, null, product.voucher, null, ItemQuantity.maxQuantity,
        )
        return ProductDetailAction2.Load.ProductLoad(product, state)
    }

    /** The product's pictures, then its video, in the page's pager, built by the first commit's MediaCarouselMapper. */
    private suspend fun showMediaCarousel(view: View, load: ProductDetailAction2.Load.ProductLoad) {
        val product = load.product
        val carousel = get<MediaCarouselMapper>().map(load)
        val pager = view.findViewById<ViewPager2>(R.id.imagePager)
        pager.isVisible = carousel.mediaList.isNotEmpty()
        val adapter = pager.adapter as? MediaCarouselAdapter ?: MediaCarouselAdapter { uri ->
            fullScreenLauncher.launch(PlayerFullScreenActivityResultContract.Input.ProductDetail(uri, 0, 0L, product.sku.baseSku, product.name))
        }.also { pager.adapter = it }
        adapter.submitList(carousel.mediaList) { if (carousel.selectedPosition > -1) pager.setCurrentItem(carousel.selectedPosition, false) }
    }

    /** The cross-sell row (RecommendationsMapper): its title and each recommended product's name; a tap opens that product. */
    private suspend fun showRecommendations(view: View, load: ProductDetailAction2.Load.ProductLoad) {
        val recommendations = get<RecommendationsMapper>().map(load)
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

    override fun onDestroyView() {
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.let { scrollPosition = it.scrollY }
        super.onDestroyView()
    }

    /** SKU, price, availability and dimensions of the chosen variant. */
    private suspend fun showVariant(product: Product, variant: Product.Variant?) {
        // Texts are made first, so the page changes at once.
        val price = variant?.price?.let { price ->
            get<PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper>()
                .formatPriceAndCurrencyCode(price.value, price.currency) ?: price.formattedValue
        }
        val labelMapper = get<DimensionTypeToDimensionTypeUiLabelMapper>()
        val dimensions = variant?.dimensions.orEmpty().map { it to labelMapper.map(it.type) }
        shownVariant = variant
        val view = view ?: return
        observeIsInWishList(variant?.sku ?: product.sku.variantSku)
        view.findViewById<TextView>(R.id.sku).text =
            getString(R.string.pdp_sku, (variant?.sku ?: product.sku.variantSku).toString())
        view.findViewById<TextView>(R.id.price_text).text = price
        val isSoldOut = variant == null || variant.status == Product.Status.SOLD_OUT
        view.findViewById<TextView>(R.id.availability_text).apply {
            isVisible = isSoldOut
            setText(R.string.sold_out)
        }
        view.findViewById<Button>(R.id.button_add_to_basket).isEnabled = !isSoldOut
        view.findViewById<Button>(R.id.button_renrezo).isVisible = variant?.status == Product.Status.SOLD_OUT
        val dimensionRows = view.findViewById<LinearLayout>(R.id.dimension_container)
        dimensionRows.removeAllViews()
        dimensions.forEach { (dimension, label) ->
            dimensionRows.addView(TextView(requireContext()).apply {
                text = getString(R.string.pdp_dimension, label, dimension.value)
                setOnClickListener { onDimensionClicked(dimension, label) }
            })
        }
    }

    /** Opens the picker with the product's values of this dimension type. */
    private fun onDimensionClicked(dimension: VariantDimension, label: String) {
        val product = product ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val values = when (val result = get<FindDimensionsByTypeUseCase>().execute(dimension.type to product)) {
                is OperationResult.Success -> result.data.map { it.value }
                else -> return@launch
            }
            pickedDimensionType = dimension.type
            findNavController().navigateWithDirections(
                VariantDimensionDialogAction(
                    VariantDimensionNavArgs(label, dimension.value, values)
                )
            )
        }
    }

    /**
     * Shows the variant with the picked value and the shown variant's other dimensions, or else the
     * first variant with the picked value.
     */
    private fun onDimensionSelected(type: String, value: String) {
        val product = product ?: return
        val dimensions = shownVariant?.dimensions.orEmpty().map { if (it.type == type) VariantDimension(type, value) else it }
        viewLifecycleOwner.lifecycleScope.launch {
            val variant = get<GetVariantByDimensionsUseCase>().execute(product.variants to dimensions)
                ?: product.variants.firstOrNull { variant -> variant.dimensions.orEmpty().any { it.type == type && it.value == value } }
                ?: return@launch
            showVariant(product, variant)
        }
    }

    /**
     * The loaded page is tracked: its screen (not when opened from a TV channel's show) and the product
     * page view with the product's voucher code; failures are logged.
     */
    private fun trackPageView(product: Product, variant: Product.Variant?) {
        val sku = variant?.sku ?: product.sku.variantSku
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                if (navArgs.value !is ProductDetailNavArgs.TvShow && navArgs.value !is ProductDetailNavArgs.Shake) {
                    get<TrackScreenUseCase>().execute(Screen.ProductView(
                        product.name, product.sku.baseSku, product.brand?.name, product.categoryPath?.joinToString("/"),
                        sku, variant?.status != Product.Status.SOLD_OUT,
                    ))
                }
                get<TrackProductPageViewUseCase>().execute(
                    ProductTrackingInfoAndVoucherCode(ProductTrackingInfo(product, sku, null, 1), product.voucher?.code)
                )
            }.onFailure { Timber.e(it, "Could not track the page view of $sku") }
            // The recommendation service's product-view event, as the left-out side effect TrackImpressionForRecommendations sent it.
            runCatching { get<TrackProductImpressionForRecommendationsUseCase>().execute(product.sku.baseSku) }
                .onFailure { Timber.e(it, "Could not track impression for recommendations") }
        }
    }

    /** The product's voucher, if the campaign service validates it for the product: its message, details and code. */
    private fun showVoucher(product: Product) {
        val code = product.voucher?.code ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val parameters = VoucherValidationParameters(
                code, listOf(VoucherValidationProductParameter(product.sku.baseSku.toString(), product.categoryPath.orEmpty().joinToString("/"), null)), null,
            )
            val voucher = runCatching { get<VoucherAndCountryCodeToProductDetailUiModelVoucherMapper>().map(get<ValidatePDPVoucherUseCase>()(parameters)) }
                .onFailure { Timber.e(it, "Could not validate the voucher of ${product.sku}") }
                .getOrNull() as? ProductDetailUiModel.VoucherInfo.Completed.Valid ?: return@launch
            view?.findViewById<ComposeView>(R.id.voucher_view)?.setContent { ProductVoucher(voucher) { trackVoucherAction(product, it) } }
        }
    }

    /** The voucher's details opened or its code copied are tracked with the variant on screen; failures are logged. */
    private fun trackVoucherAction(product: Product, action: VoucherAction) {
        val info = ProductTrackingInfo(product, shownVariant?.sku ?: product.sku.variantSku, null, 1)
        val event = when (action) {
            VoucherAction.DialogAction.Open -> VoucherEvent.VoucherDetailsClicked(info)
            is VoucherAction.CodeCopied -> VoucherEvent.VoucherCopied(info)
            else -> return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { get<de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase>().execute(event) }
                .onFailure { Timber.e(it, "Could not track the voucher's $action") }
        }
    }

    /** The wish list toggle follows whether [sku] is in the wish list, read again as the wish list changes. */
    private fun observeIsInWishList(sku: Long) {
        wishListJob?.cancel()
        isInWishList = null
        wishListJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                get<GetIsItemInWishListBySkuFlowUseCase>().execute(sku).collect {
                    isInWishList = it
                    view?.findViewById<CompoundButton>(R.id.button_wishlist)?.isChecked = it
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Could not read if $sku is in the wish list")
            }
        }
    }

    /**
     * Removes the variant on screen from the wish list when it is there, else adds it; tracked either way.
     * The toggle shows what the wish list holds, not the click; a failure shows a toast.
     */
    private fun onWishListClicked() {
        val remove = isInWishList == true
        view?.findViewById<CompoundButton>(R.id.button_wishlist)?.isChecked = remove
        val product = product ?: return
        val sku = shownVariant?.sku ?: product.sku.variantSku
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching {
                if (remove) get<RemoveFromWishListUseCase>().execute(sku)
                else get<AddToWishListUseCase>().execute(
                    get<AddToWishListItemMapper>().map(AddToWishListItemMapper.ProductAndSelectedVariantSku(product, sku))
                )
            }.getOrElse { OperationResult.Error(it) }
            if (result is OperationResult.Error) {
                Timber.e(result.error, "Could not change the wish list for $sku")
                Toast.makeText(requireContext(), R.string.other_error_ui_generic_error_message, Toast.LENGTH_SHORT).show()
            }
            val info = ProductTrackingInfo(product, sku, null, 1)
            runCatching {
                if (remove) get<TrackRemoveFromWishlistUseCase>().execute(TrackingEvent2.ProductDetail(info))
                else get<TrackProductAddToWishlistUseCase>().execute(info)
            }.onFailure { Timber.e(it, "Could not track the wish list change of $sku") }
        }
    }

    /** "Notify me when available" for the sold-out variant on screen: the stock reminder form. */
    private fun onRenreZoClicked() {
        val product = product ?: return
        val variant = shownVariant?.takeIf { it.status == Product.Status.SOLD_OUT } ?: return
        val price = view?.findViewById<TextView>(R.id.price_text)?.text?.toString().orEmpty()
        val tags = variant.dimensions?.map { it.value }?.takeIf { it.isNotEmpty() }
        findNavController().navigateWithDirections(
            RegisterForRenreZoDirections(VariantForRenreZo(variant.sku.toString(), price, product.name, tags, variant.price.value))
        )
    }

    /** The product information document (description, data sheet), the ingredients or the hazard warnings in the product web view. */
    private fun onWebViewDocumentClicked(mapper: ProductToWebViewNavArgsMapper) {
        val product = product ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val navArgs = runCatching { mapper.map(product) }
                .onFailure { Timber.e(it, "Could not open the information of ${product.sku}") }
                .getOrNull() ?: return@launch
            findNavController().navigateWithDirections(ProductDetailWebViewAction(navArgs))
        }
    }

    /** The energy label's data sheet or the legal information, downloaded and shown as a PDF. */
    private fun onPdfClicked(mapper: PdfNavMapper) {
        val product = product ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val navArgs = runCatching { mapper.map(product) }
                .onFailure { Timber.e(it, "Could not open the PDF of ${product.sku}") }
                .getOrNull() ?: return@launch
            findNavController().navigateWithDirections(PdfAction(navArgs))
        }
    }

    private fun showError(error: Throwable) {
        Timber.e(error, "Could not load product ${navArgs.value.sku}")
        setLoading(false)
        view?.findViewById<TextView>(R.id.text_error_message)?.apply {
            isVisible = true
            setText(
                if (error is Error.Product.NotAvailableInCountry) R.string.error_product_is_not_available_in_country
                else R.string.product_not_available
            )
        }
    }

    private fun setLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.view_loading)?.isVisible = isLoading
    }

    fun onAddToBasketClicked() {
        val variant = shownVariant?.takeIf { it.status != Product.Status.SOLD_OUT } ?: return
        val button = view?.findViewById<Button>(R.id.button_add_to_basket)
        button?.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
                get<AddItemToBasketUseCase>().execute(BasketItemUpstream(variant.sku, 1, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Could not add ${variant.sku} to the basket")
                AddItemResult.NotAdded.Failed
            }
            button?.isEnabled = shownVariant?.status != Product.Status.SOLD_OUT
            // An added item is tracked as added to the cart, before the dialog opens.
            val product = product
            if (result is AddItemResult.Added && product != null) {
                runCatching { get<TrackProductAddToCartUseCase>().execute(ProductTrackingInfo(product, variant.sku, null, 1)) }
                    .onFailure { Timber.e(it, "Could not track adding ${variant.sku} to the cart") }
            }
            val message = when (result) {
                // The item landed in the basket: the recommendations dialog opens (the item-added screen).
                is AddItemResult.Added -> return@launch findNavController().navigateWithDirections(
                    AddToBasketRecommendationsDialogDirections(
                        variant.sku,
                        variant.media?.firstOrNull() ?: product?.images?.firstOrNull().orEmpty(),
                    )
                )
                AddItemResult.NotAdded.MaxQuantityReached -> R.string.shop_basket_addition_max_stock
                AddItemResult.NotAdded.Failed -> R.string.other_error_ui_generic_error_message
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    // The members the first commit's page listeners, notification prompt and wish list reminder call (#45).
    val viewModel: ProductDetailViewModel by viewModel { parametersOf(navArgs.value) }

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

    override fun onResume() {
        super.onResume()
        if (hasPendingNotificationsChanges) {
            hasPendingNotificationsChanges = false
            viewModel.sendNotificationsAvailabilityEvent(requireContext().hasNotificationPermission())
        }
    }

    /** The carousel's pages and the brand's search go to the view model; its brand searches and notifications availability come back. */
    private fun joinViewModelListeners(view: View) {
        view.findViewById<ViewPager2>(R.id.imagePager).registerOnPageChangeCallback(ProductDetailPageListener(this))
        view.findViewById<TextView>(R.id.brand_view).setOnClickListener {
            (viewModel.getUiState() as? ProductDetailUiState.Complete)?.productDetailUiModel?.brand?.let(viewModel::onBrandNameClicked)
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.brandSearchNavigationFlow.collect(ProductDetailCallback(0, this@ProductDetailFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.notificationsAvailability.collect(NotificationAvailabilityCollector(this@ProductDetailFragment)) }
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
}

/** The voucher's row; its details link opens the voucher's legal text in a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProductVoucher(voucher: ProductDetailUiModel.VoucherInfo.Completed.Valid, onAction: (VoucherAction) -> Unit) {
    var isLegalTextShown by remember { mutableStateOf(false) }
    ProductVoucherView(voucher.message, voucher.code, { action ->
        onAction(action)
        if (action is VoucherAction.DialogAction) isLegalTextShown = action == VoucherAction.DialogAction.Open
    }, Modifier)
    val legalText = voucher.legalHtmlText
    if (isLegalTextShown && legalText != null) {
        VoucherLegalInfoBottomSheet(legalText, rememberModalBottomSheetState()) { isLegalTextShown = false }
    }
}
