/*
 * Turns the product page's actions into UI states and runs the side work around them: performance
 * traces, voucher validation, wishlist status, recent-product and search caching, and click
 * tracking. The base class drives the cycle. init starts it with an InitialLoad built from the nav
 * args, and each action comes back through mapToUiState. That method picks the matching mapper and
 * falls back to a toast or error state when mapping throws. A loaded product sends its selected
 * SKU into a rendezvous channel, whose one collector swaps the cached page-origin SKU and switches
 * the wishlist lookup to that SKU. Voucher info, wishlist status, brand-search navigation, the
 * legal sheet and notification availability reach the UI through their own flows beside the main
 * state, and most failures are caught and logged with Timber rather than passed on.
 */
package de.galronia.app.product.detail.viewmodel

import de.galronia.app.R
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromBrandNameUseCase
import de.galronia.app.domain.tracking.click.usecase.ClearListInfoUseCase
import de.galronia.app.domain.tracking.click.usecase.ReplaceCachedPageOriginProductSkuUseCase
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase.VoucherEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.voucher.model.VoucherValidationProductParameter
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.presentation.productdetail.ProductDetailAction
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.presentation.productdetail.ProductDetailsSideEffect
import de.galronia.app.presentation.productdetail.model.ProductDetailNavigationTarget
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToVariantForRenreZoMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.util.extension.flow.toStateFlow
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.factory2.NotificationsPreferenceProvider
import de.galronia.app.zenvivel.common.follow.model.NotificationsAvailabilityEvent
import performance.PerformanceTraceEvent
import productmapper.PdfNavMapper
import productmapper.ProductDetailStateMapper
import productmapper.ToastMapper
import productdetailsupport.InitialLoadTrackingSourceProvider
import productdetailsupport.toLogDescription
import timber.log.Timber
import voucher.ValidatePDPVoucherUseCase
import app.wishlist.usecase.InvoiceMapper
import app.wishlist.usecase.GetIsNotificationDialogShownForWishlistUseCase

/**
 * Hosts UI logic for the product detail screen.
 */
class ProductDetailViewModel(
    private val navArgs: ProductDetailNavArgs,
    private val productLoadCompleteToProductDetailUiModelMapper: ProductLoadCompleteToProductDetailUiModelMapper,
    private val productToProductInformationWebViewNavArgsMapper: ProductToWebViewNavArgsMapper.ProductInformation,
    private val productToHazardWarningWebViewNavArgsMapper: ProductToWebViewNavArgsMapper.HazardWarningMapper,
    private val productToIngredientsWebViewNavArgsMapper: ProductToWebViewNavArgsMapper.IngredientsMapper,
    private val productAndPdfTypeToLegalLegacyPdfNavArgsMapper: PdfNavMapper.LegalsPdfNavMapper,
    private val productAndPdfTypeToEnergyInformationLegacyPdfNavArgs: PdfNavMapper.EnergyEfficiencyPdfNavMapper,
    private val wishListOperationToProductDetailUiStateMapper: ToastMapper,
    private val productDetailErrorStateToUiStateMapper: ProductDetailStateMapper,
    private val productLoadCompleteStateToVariantForRenreZoMapper: ProductLoadCompleteStateToVariantForRenreZoMapper,
    private val handleFirebaseMonitoringTracePerformanceUseCase: HandleFirebasePerformanceMonitoringTraceUseCase,
    private val getIsItemInWishListBySkuFlowUseCase: GetIsItemInWishListBySkuFlowUseCase,
    private val initialLoadTrackingSourceProvider: InitialLoadTrackingSourceProvider,
    private val initialUiState: ProductDetailUiState,
    private val clearListInfoUseCase: ClearListInfoUseCase,
    private val replaceCachedPageOriginProductSkuUseCase: ReplaceCachedPageOriginProductSkuUseCase,
    private val getIsNotificationDialogShownForWishlistUseCase: GetIsNotificationDialogShownForWishlistUseCase,
    private val cacheSearchResultQueryFromBrandNameUseCase: CacheSearchResultQueryFromBrandNameUseCase,
    private val trackProductVoucherEventUseCase: TrackProductVoucherEventUseCase,
    private val trackOverlayEventUseCase: TrackOverlayEventUseCase,
    private val navigationTrackingManager: NavigationTrackingManager,
    private val getAreWishlistNotificationsEnabledUseCase: InvoiceMapper,
    private val getAreNotificationsEnabledUseCase: NotificationsPreferenceProvider,
    private val validatePDPVoucherUseCase: ValidatePDPVoucherUseCase,
    private val voucherAndCountryCodeToProductDetailUiModelVoucherMapper: VoucherAndCountryCodeToProductDetailUiModelVoucherMapper,
    private val persistRecentBaseSkuFromVariantUseCase: PersistRecentBaseSkuFromVariantUseCase,
) : UniDirectionalDataFlowViewModel<ProductDetailUiEvent, ProductDetailAction, ProductDetailAction2, ProductDetailUiState>() {

    // Only read in onCleared. When it is true and a variant SKU was seen, the nav-arg SKU is
    // replaced by the last variant SKU at clear time; while it is false that step is skipped.
    private var hasPendingVariantCacheUpdate: Boolean = false

    // The last SKU that handleSelectedVariantCacheHandling processed without a throw. It stays
    // null until the first one, which is why the first SKU is only stored. refreshWishListFlow
    // also reads it to re-send the current SKU.
    private var lastVariantSku: Long? = null

    // The running voucher validation, kept so that a ProductLoad does not start a second one while
    // this one is still active.
    private var voucherValidationJob: Job? = null

    /** Whether the page's opening events were sent (applyNextState sends them on the first loaded state). */
    var hasPlayedIntro: Boolean = false

    // Entry point for UI events from the screen; it only passes the event on through dispatch.
    fun sendEvent(event: ProductDetailUiEvent) = event.dispatch()

    // The state before any action arrives; mapToUiState turns Idle into a default toast and logs
    // it.
    override fun createDefaultState(): ProductDetailAction2 = ProductDetailAction2.Idle

    // The first UI state comes from the constructor, not from mapping createDefaultState.
    override fun createUiState(): ProductDetailUiState = initialUiState

    // Receives the SKU of the currently shown product or variant
    private val selectedSkuChannel = Channel<Long>()
    // Backing flow for isInWishList, fed only by the collector started in
    // initializeIsInWishListFlow.
    private val isInWishListEvents = MutableSharedFlow<Boolean>()
    // A rendezvous channel, so the send in cacheSearchResultAndEmitNavigationEvent waits until the
    // screen takes the brand name; receiveAsFlow hands each name to a single collector.
    private val brandSearchNavigationChannel = Channel<String>()
    val brandSearchNavigationFlow: Flow<String> = brandSearchNavigationChannel.receiveAsFlow()
    // Wishlist status of the shown SKU, built with null as its starting value. A SKU whose lookup
    // fails emits nothing, so the previous value stays in place.
    val isInWishList: StateFlow<Boolean?> = isInWishListEvents.toStateFlow(viewModelScope, null)
    // Has no replay, so an emit made while nobody collects is dropped rather than kept for a later
    // collector.
    private val notificationsAvailabilityEvents = MutableSharedFlow<NotificationsAvailabilityEvent>()
    val notificationsAvailability: SharedFlow<NotificationsAvailabilityEvent> = notificationsAvailabilityEvents.asSharedFlow()
    // Starts at Loading and is replaced only by a successful validation. A failed validation
    // leaves Loading in place, which lets the next ProductLoad try again.
    private val voucherInfoState = MutableStateFlow<ProductDetailUiModel.VoucherInfo>(
        ProductDetailUiModel.VoucherInfo.Loading,
    )
    val voucherInfoFlow: StateFlow<ProductDetailUiModel.VoucherInfo> = voucherInfoState.asStateFlow()
    // true asks the screen to show the legal bottom sheet and false to close it; as a rendezvous
    // channel, each send waits for the collector.
    private val legalBottomSheetChannel = Channel<Boolean>()
    val legalBottomSheetFlow: Flow<Boolean> = legalBottomSheetChannel.receiveAsFlow()

    // The optional InitialLoad fields come from safe casts, so each is null unless navArgs is that
    // subtype. For example, navArgs that is a Shake but not a WithStreamId gets a tvChannel and
    // streamId = null.
    init {
        startEventsDataFlow(
            ProductDetailUiEvent.InitialLoad(
                sku = navArgs.sku,
                listName = (navArgs as? ProductDetailNavArgs.WithListName)?.listName,
                trackingSource = with(initialLoadTrackingSourceProvider) { navArgs.toInitialLoadTrackingSource() },
                tvChannel = (navArgs as? ProductDetailNavArgs.Shake)?.tvChannel,
                streamId = (navArgs as? ProductDetailNavArgs.WithStreamId)?.streamId,
                creatorId = (navArgs as? ProductDetailNavArgs.WithCreatorId)?.creatorId,
            ),
        )
        // Starts the collector of selectedSkuChannel; until it runs, any send into that channel
        // has no receiver and waits.
        initializeIsInWishListFlow()
    }

    // The opt-in is required by flatMapLatest.
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun initializeIsInWishListFlow() {
        // selectedSkuChannel is a rendezvous Channel, so each SKU is handled by this single
        // collector. handleSelectedVariantCacheHandling runs for every SKU before flatMapLatest,
        // so the cache is updated even for a SKU whose wishlist lookup is soon cancelled.
        // flatMapLatest drops the previous SKU's wishlist flow as soon as a new SKU arrives. An
        // exception from a SKU's wishlist flow is only logged and ends that SKU's lookup; other
        // exceptions reaching the outer catch are logged, and this collection then ends.
        selectedSkuChannel.receiveAsFlow()
            .filterNotNull()
            .onEach { sku -> handleSelectedVariantCacheHandling(sku) }
            .flatMapLatest { sku ->
                getIsInInWishListFlowBySku(sku)
                    .catch { throwable -> Timber.e(throwable, "Could not get if item flow with SKU: $sku") }
            }
            .catch { throwable -> Timber.e(throwable, "Could not get if item flow with SKU: ${navArgs.sku}") }
            .onEach { isInWishList -> isInWishListEvents.emit(isInWishList) }
            .launchIn(viewModelScope)
    }

    // Maps each action to the UI state to show and sends a performance trace for loads, failures
    // and clicks. ProductLoad sends SUCCESS, Failure sends FAILURE with its throwable, and every
    // ClickEvent sends INIT before returning a loading state.
    override suspend fun mapToUiState(state: ProductDetailAction2): ProductDetailUiState {
        return when (state) {
            is ProductDetailAction2.Load.ProductLoad -> {
                sendTraceState(FirebaseTraceState.SUCCESS)
                state.toCompleteUiState()
            }

            is ProductDetailAction2.Failure -> {
                errorFirebasePerformanceTraceMonitoring(FirebaseTraceState.FAILURE, state.throwable)
                state.toErrorUiState()
            }

            is ProductDetailAction2.Load.Reset -> state.toWishListToastUiState()

            is ProductDetailAction2.Navigation -> when (val target = state.navigationTarget) {
                is ProductDetailNavigationTarget.Information -> target.toInformationNavigationUiState()
                is ProductDetailNavigationTarget.Ingredients -> target.toIngredientsNavigationUiState()
                is ProductDetailNavigationTarget.Legal -> target.toLegalNavigationUiState()
                is ProductDetailNavigationTarget.EnergyInformation -> target.toEnergyInformationNavigationUiState()
                is ProductDetailNavigationTarget.Hazard -> target.toHazardNavigationUiState()
                is ProductDetailNavigationTarget.ProductDetail -> ProductDetailUiState.Navigation.ProductDetail(
                    ProductDetailNavArgs.Recommendations(
                        target.sku,
                        when (target.recommendationType) {
                            // A missing recommendation type is treated like ADD_TO_BASKET, and
                            // both open the standard list. The screen type passed on is
                            // ADD_TO_BASKET whatever the recommendation type.
                            RecommendationType.ADD_TO_BASKET,
                            null,
                            -> ProductDetailNavArgs.Recommendations.Type.STANDARD

                            RecommendationType.UP_SELL -> ProductDetailNavArgs.Recommendations.Type.UPSELL
                        },
                        RecommendationTrackingScreenType.ADD_TO_BASKET,
                    ),
                )

                is ProductDetailNavigationTarget.Basket -> ProductDetailUiState.Navigation.Basket

                is ProductDetailNavigationTarget.RenreZo -> target.toRenreZoNavigationUiState()
            }

            is ProductDetailAction2.ClickEvent -> {
                // INIT is sent for each click kind before its loading state is chosen.
                sendTraceState(FirebaseTraceState.INIT)
                when (state) {
                    is ProductDetailAction2.ClickEvent.Scroll -> ProductDetailUiState.Loading.WishList
                    is ProductDetailAction2.ClickEvent.Drag -> ProductDetailUiState.Loading.Product
                    is ProductDetailAction2.ClickEvent.Tap -> ProductDetailUiState.Loading.AddToBasket
                    is ProductDetailAction2.ClickEvent.Press -> ProductDetailUiState.Loading.OneClickBuy
                }
            }

            // Idle is the default state, so it produces a default toast instead of page content.
            ProductDetailAction2.Idle -> {
                Timber.d("Received Initial state for UiState")
                ProductDetailUiState.Toast.WithResourceId()
            }
        }
    }

    // Sends a trace that carries an error, and only logs if that send fails. Nothing is retried
    // from here, so this is the end of the chain that sendTraceState may start.
    private suspend fun errorFirebasePerformanceTraceMonitoring(traceState: FirebaseTraceState, throwable: Throwable?) {
        // The log line holds both the throwable the trace was about and the error from sending it.
        fun logError(error: Throwable) {
            Timber.e(
                error,
                "Firebase monitoring trace performance error: $traceState throwable $throwable",
            )
        }
        handleTrace(traceState, throwable).onFailure(::logError)
    }

    // Builds a trace event for a product-view screen and passes it to the performance use case.
    // Building and sending share one runCatching, so a throw from either comes back as a failed
    // Result instead of escaping.
    private suspend fun handleTrace(
        traceState: FirebaseTraceState,
        throwable: Throwable?,
    ): Result<Unit> = runCatching {
        // The screen is filled with fixed values ("No ProductName", -1 for the numeric fields,
        // false), not with data from the loaded product.
        PerformanceTraceEvent(
            Screen.ProductView("No ProductName", -1L, null, null, -1L, false),
            traceState,
            throwable,
        )
    }.mapCatching { data ->
        handleFirebaseMonitoringTracePerformanceUseCase.execute(data)
    }

    // Sends a trace without a throwable. When that fails, it logs and then makes one more attempt
    // as an error trace carrying the failure; a failure of that attempt is only logged.
    private suspend fun sendTraceState(
        traceState: FirebaseTraceState,
    ) {
        handleTrace(traceState = traceState, throwable = null).onFailure { throwable ->
            Timber.e(
                throwable,
                "Firebase monitoring trace sending state: $traceState",
            )
            errorFirebasePerformanceTraceMonitoring(traceState, throwable)
        }
    }

    // Maps the loaded product to a Complete state. On success it may start voucher validation and
    // then sends the selected SKU. On a mapping failure it returns a general error state instead.
    private suspend fun ProductDetailAction2.Load.ProductLoad.toCompleteUiState(): ProductDetailUiState = runCatching {
        productLoadCompleteToProductDetailUiModelMapper.map(this)
    }.mapCatching { productDetailUiModel ->
        ProductDetailUiState.Complete(productDetailUiModel)
    }.onSuccess {
        // Validation starts only if none is running and no result is held. After a failed
        // validation the state is still Loading and the job is done, so the next ProductLoad
        // relaunches it; after a Completed result, later loads never validate again.
        if (voucherValidationJob?.isActive != true &&
            voucherInfoState.value !is ProductDetailUiModel.VoucherInfo.Completed
        ) {
            voucherValidationJob = validateVoucher(this)
        }
        // The selected variant wins over the product's own variant SKU. The channel is a
        // rendezvous, so this suspends mapToUiState until the wishlist collector takes the SKU.
        selectedSkuChannel.send(productStateInfo.selectedVariantSku ?: product.sku.variantSku)
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Error mapping complete state into UiCompleteState ${throwable.message ?: throwable.toString()}",
        )
        // Every mapping failure, whatever its kind, ends in this one general error state.
        ProductDetailUiState.Error.WithResourceId(R.string.error_something_went_wrong, R.drawable.ic_error_general, true)
    }

    // Runs in viewModelScope, so it is cancelled with the view model. Building the parameters, the
    // use case call and the mapping share one runCatching, so a missing voucher code or category
    // path, a validation error and a mapping error are all only logged.
    private fun validateVoucher(state: ProductDetailAction2.Load.ProductLoad): Job = viewModelScope.launch {
        runCatching {
            val voucher = validatePDPVoucherUseCase(toVoucherValidationParameters(state))
            voucherAndCountryCodeToProductDetailUiModelVoucherMapper.map(voucher)
        }.onSuccess { voucherInfo ->
            voucherInfoState.emit(voucherInfo)
        }.onFailure {
            // After a failure nothing is emitted, so voucherInfoFlow keeps its last value.
            Timber.e(it)
        }
    }

    // A throw from the failure mapper ends in a default toast, not an error screen.
    private suspend fun ProductDetailAction2.Failure.toErrorUiState(): ProductDetailUiState = runCatching {
        productDetailErrorStateToUiStateMapper.map(this)
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Error mapping error state into UiState ${throwable.message ?: throwable.toString()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Energy information opens as a PDF built from the loaded product. A product the mapper
    // rejects yields a default toast and a log line describing that product.
    private suspend fun ProductDetailNavigationTarget.EnergyInformation.toEnergyInformationNavigationUiState(): ProductDetailUiState = runCatching {
        productAndPdfTypeToEnergyInformationLegacyPdfNavArgs.map(this.productLoadCompleteState.product).let(ProductDetailUiState.Navigation::Pdf)
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Product couldn't be mapped for Energy Information navArgs ${this.productLoadCompleteState.product.toLogDescription()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Works like energy information but uses the legal PDF mapper; the result is also a
    // Navigation.Pdf state.
    private suspend fun ProductDetailNavigationTarget.Legal.toLegalNavigationUiState(): ProductDetailUiState = runCatching {
        productAndPdfTypeToLegalLegacyPdfNavArgsMapper.map(this.productLoadCompleteState.product).let(ProductDetailUiState.Navigation::Pdf)
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Product couldn't be mapped for Legal navArgs ${this.productLoadCompleteState.product.toLogDescription()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Ingredients open in a web view; a mapping failure yields a default toast.
    private suspend fun ProductDetailNavigationTarget.Ingredients.toIngredientsNavigationUiState(): ProductDetailUiState = runCatching {
        productToIngredientsWebViewNavArgsMapper.map(this.productLoadCompleteState.product).let { webViewNavArgs ->
            ProductDetailUiState.Navigation.WebView(webViewNavArgs)
        }
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Product couldn't be mapped for Ingredients navArgs ${this.productLoadCompleteState.product.toLogDescription()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Product information also opens in a web view through its own mapper, with the same toast
    // fallback.
    private suspend fun ProductDetailNavigationTarget.Information.toInformationNavigationUiState(): ProductDetailUiState = runCatching {
        productToProductInformationWebViewNavArgsMapper.map(this.productLoadCompleteState.product).let { webViewNavArgs ->
            ProductDetailUiState.Navigation.WebView(webViewNavArgs)
        }
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Product couldn't be mapped to ProductInformationUiModel for ProductInformation ${this.productLoadCompleteState.product.toLogDescription()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Hazard warnings take the web view path too, with the same toast fallback.
    private suspend fun ProductDetailNavigationTarget.Hazard.toHazardNavigationUiState(): ProductDetailUiState = runCatching {
        productToHazardWarningWebViewNavArgsMapper.map(this.productLoadCompleteState.product).let { webViewNavArgs ->
            ProductDetailUiState.Navigation.WebView(webViewNavArgs)
        }
    }.getOrElse { throwable ->
        Timber.e(
            throwable,
            "Product couldn't be mapped for Hazard ${this.productLoadCompleteState.product.toLogDescription()}",
        )
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Only a failure of the variant mapping is logged. A failure while wrapping the result still
    // falls back to the toast, but without a log line.
    private suspend fun ProductDetailNavigationTarget.RenreZo.toRenreZoNavigationUiState(): ProductDetailUiState = runCatching {
        productLoadCompleteStateToVariantForRenreZoMapper.map(this@toRenreZoNavigationUiState.productLoadCompleteState)
    }.onFailure { throwable ->
        Timber.e(throwable, "Couldn't map to variant: ${this@toRenreZoNavigationUiState}")
    }.mapCatching {
        ProductDetailUiState.Navigation.RenreZo(it)
    }.getOrElse {
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Maps a Reset to the wishlist toast state. A mapper failure is logged with both class names
    // and shows a default toast.
    private suspend fun ProductDetailAction2.Load.Reset.toWishListToastUiState(): ProductDetailUiState = runCatching {
        wishListOperationToProductDetailUiStateMapper.map(
            this,
        )
    }.getOrElse { throwable ->
        Timber.e(throwable, "Error mapping ${this::class.simpleName} to ${ProductDetailUiState::class.simpleName}")
        ProductDetailUiState.Toast.WithResourceId()
    }

    // Only a throw from the execute call itself is caught here. It becomes flowOf(null), which
    // filterNotNull empties, so the collector gets no value for that SKU. Errors raised while the
    // returned flow runs go to the catch in initializeIsInWishListFlow.
    private suspend fun getIsInInWishListFlowBySku(sku: Long): Flow<Boolean> = runCatching {
        getIsItemInWishListBySkuFlowUseCase.execute(
            sku,
        )
    }.getOrElse { throwable ->
        Timber.e(throwable, "Could not get if item with SKU: $navArgs")
        flowOf(null)
    }.filterNotNull()

    // Called for each SKU taken from selectedSkuChannel, before the wishlist lookup for that SKU
    // starts.
    private suspend fun handleSelectedVariantCacheHandling(selectedVariantSku: Long) {
        runCatching {
            // On the first SKU nothing is replaced and the SKU is only remembered. After that the
            // previous SKU is swapped for the new one, so 100 then 200 gives OldAndNewProductSku(100, 200).
            lastVariantSku?.let { lastVariantSku ->
                replaceCachedSkuForProductPageOrigin(
                    sku = lastVariantSku,
                    selectedVariantSku = selectedVariantSku,
                )
            }
        }.onFailure { throwable ->
            Timber.e(throwable, "Couldn't handle selected variant cached handling")
        }.onSuccess {
            // lastVariantSku moves forward only when the block did not throw, so after a failure
            // the next SKU is still swapped against the older one.
            lastVariantSku = selectedVariantSku
        }
    }

    // Replaces the cached page-origin SKU sku with selectedVariantSku. A failure is logged and
    // swallowed, so callers carry on either way.
    private suspend fun replaceCachedSkuForProductPageOrigin(sku: Long, selectedVariantSku: Long) {
        runCatching {
            replaceCachedPageOriginProductSkuUseCase.execute(
                ReplaceCachedPageOriginProductSkuUseCase.OldAndNewProductSku(sku, selectedVariantSku),
            )
        }.onFailure {
            Timber.e(it, "Couldn't replaceCachedSkuForProductPageOrigin")
        }
    }

    // A product without a voucher code or a category path throws IllegalArgumentException here.
    // validateVoucher catches it, so voucherInfoFlow stays at Loading.
    private fun toVoucherValidationParameters(state: ProductDetailAction2.Load.ProductLoad): VoucherValidationParameters {
        val product = state.product
        val code = product.voucher?.code
            ?: throw IllegalArgumentException("Required value was null.")
        // The base SKU is sent as text and the category path is joined with slashes, so ["Women",
        // "Shoes"] becomes "Women/Shoes".
        val productValidationParameter = VoucherValidationProductParameter(
            product.sku.baseSku.toString(),
            state.product.categoryPath?.joinToString("/")
                ?: throw IllegalArgumentException("Required value was null."),
            null,
        )
        return VoucherValidationParameters(
            code,
            listOf(productValidationParameter),
            null,
        )
    }

    // Builds the voucher event from the tracking info with the given constructor and sends it. On
    // failure the event is built a second time only for the log message.
    private suspend fun trackVoucherEvent(
        productTrackingInfo: ProductTrackingInfo,
        voucherTrackingEvent: (ProductTrackingInfo) -> VoucherEvent,
    ) {
        runCatching {
            trackProductVoucherEventUseCase.execute(
                voucherTrackingEvent.invoke(productTrackingInfo),
            )
        }.onFailure { throwable ->
            Timber.e(throwable, "Could not track voucher ${voucherTrackingEvent.invoke(productTrackingInfo)} event")
        }
    }

    // viewModelScope is already cancelled when onCleared runs, so the cleanup is launched in a new
    // IO scope that outlives the view model. It clears the list info every time; first, if a
    // pending update is flagged, it swaps the nav-arg SKU for the last variant SKU.
    override fun onCleared() {
        CoroutineScope(Dispatchers.IO).launch {
            if (hasPendingVariantCacheUpdate) {
                lastVariantSku?.let { lastVariantSku ->
                    replaceCachedSkuForProductPageOrigin(
                        sku = navArgs.sku,
                        selectedVariantSku = lastVariantSku,
                    )
                }
            }
            // Runs after the optional replacement, in the same coroutine.
            clearListInfoUseCase.execute()
        }
    }

    // Saves the SKU as recently viewed. A failure is only logged, and the screen is not told.
    fun markProductAsViewed(sku: Long) {
        viewModelScope.launch {
            runCatching {
                persistRecentBaseSkuFromVariantUseCase.execute(sku)
            }.onFailure { throwable ->
                Timber.e(throwable, "Could not add recent product SKU: $sku")
            }
        }
    }

    // Tracking and caching run in separate coroutines, so the tracking call may finish before or
    // after the navigation event is sent.
    fun onBrandNameClicked(brandName: String) {
        trackBrandNameClick(brandName)
        cacheSearchResultAndEmitNavigationEvent(brandName)
    }

    private fun trackBrandNameClick(brandName: String) {
        // Runs on the IO dispatcher, apart from the caching and navigation.
        viewModelScope.launch(Dispatchers.IO) {
            navigationTrackingManager.trackBrandNameClick(brandName)
        }
    }

    // The query is cached before the navigation event is sent, so it is stored by the time the
    // collector navigates; on failure the query is logged and nothing navigates.
    private fun cacheSearchResultAndEmitNavigationEvent(brandName: String) {
        viewModelScope.launch {
            runCatching {
                cacheSearchResultQueryFromBrandNameUseCase.execute(brandName)
            }.onSuccess {
                brandSearchNavigationChannel.send(brandName)
            }.onFailure { error ->
                Timber.e(error, "Could not cache search result query from brand name: $brandName")
            }
        }
    }

    // Sends false through the legal sheet channel. The launch lets the call return while the send
    // waits for the collector.
    fun onLegalBottomSheetClose() {
        viewModelScope.launch {
            legalBottomSheetChannel.send(false)
        }
    }

    fun onLegalBottomSheetOpen() {
        viewModelScope.launch {
            // true is sent first. Because the channel is a rendezvous, the tracking that follows
            // waits until the screen has taken it.
            legalBottomSheetChannel.send(true)
            // The sheet opens even when no product info can be derived; only the details-clicked
            // tracking is skipped then.
            trackProductInfo()?.let { trackVoucherEvent(it, VoucherEvent::VoucherDetailsClicked) }
        }
    }

    // Tracks the copy only once product tracking info exists. Before the product loads, the launch
    // returns without tracking.
    fun onVoucherCodeCopied(voucherCode: String) {
        viewModelScope.launch {
            val productTrackingInfo = trackProductInfo() ?: return@launch
            trackVoucherEvent(productTrackingInfo, VoucherEvent::VoucherCopied)
        }
    }

    // The loaded product's tracking info, as the page's tracking side effects read it; null before it loads.
    private fun trackProductInfo(): ProductTrackingInfo? =
        with(ProductDetailsSideEffect.TrackProduct.TrackRenreZoRequest) { getCurrentState().trackProductInfo(true) }

    // Re-sends the last handled SKU, or the nav-arg SKU if none was handled, so the collector
    // restarts the wishlist lookup. The SKU also passes through
    // handleSelectedVariantCacheHandling: with lastVariantSku 200, the cache gets
    // OldAndNewProductSku(200, 200).
    fun refreshWishListFlow() {
        viewModelScope.launch {
            selectedSkuChannel.send(lastVariantSku ?: navArgs.sku)
        }
    }

    // Maps the boolean to ENABLED or DISABLED. If no collector is present at that moment the event
    // is lost, since the shared flow keeps none.
    fun sendNotificationsAvailabilityEvent(areNotificationsAvailable: Boolean) {
        viewModelScope.launch {
            notificationsAvailabilityEvents.emit(
                if (areNotificationsAvailable) NotificationsAvailabilityEvent.ENABLED else NotificationsAvailabilityEvent.DISABLED,
            )
        }
    }

    // Runs on IO and logs failures, so a tracking error never reaches the caller.
    fun track(event: OverlayTrackingEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                trackOverlayEventUseCase(event)
            }.onFailure { throwable ->
                Timber.e(throwable, "Failed to track overlay event $event for wishlist reminder")
            }
        }
    }
}
