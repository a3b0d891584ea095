/*
 * Defines the product detail screen's actions. Each one reads the current state through a getter
 * and returns a Flow of ProductDetailAction2 states and events, which the StateAction caller
 * collects. Most actions first narrow the state to ProductLoad with asLoadedState, and they end
 * without emitting when no product is loaded. Dependencies such as use cases, mappers and the SKU
 * normalizer are fetched from Koin with get at call time. Failures are usually emitted as a
 * Failure state followed by the previous loaded state. InitialLoad starts loading, Retry replays
 * it from a Failure.ProductLoad, and the basket, dimension, wish list and tracking actions change
 * the loaded state afterwards.
 */
package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.util.LogUtils
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import org.koin.core.component.get
import product.sku.ProductSkuNormalizer
import state.StateAction
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.flow.emitAll
import app.product.usecase.ProductRepositoryHolder
import app.operation.OperationResult
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent.InitialLoad.InitialLoadSource
import de.galronia.app.presentation.productdetail.mapper.InitialLoadTrackingSourceToTrackingSourceMapper
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import kotlinx.coroutines.coroutineScope
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.presentation.productdetail.model.ProductDetailNavigationTarget
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Failure
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import app.productdetail.state.copy
import app.tracking.common.replaceAt
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import logging.LogUtil.logSevere
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.util.ScreenResolution
import app.basket.service.BasketAddResult
import de.galronia.app.domain.wishlist.usecase.toOutcome
import countrycode.GetSelectedCountryCodeUseCase
import app.tracking4.AddToWishListItemMapper
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.shake.TrackShakeUseCase

/**
 * Base of every action. As a KoinComponent, each subclass can call get for its dependencies. Each
 * reducer returns a Flow rather than a single state, so it can emit events, intermediate states
 * and a final state in order.
 */
sealed class ProductDetailAction : StateAction<ProductDetailAction2>, KoinComponent {

    /**
     * Safe cast that gives null for any state that is not ProductLoad. The actions below use it to
     * detect that no product is loaded.
     */
    fun ProductDetailAction2.asLoadedState() = this as? ProductLoad

    /**
     * Shared flow for AddToBasket and OneClickBuy. Subclasses supply only the click event emitted
     * first, the failure type, and what happens after a successful add.
     */
    sealed class BasketOperation: ProductDetailAction() {

        /**
         * Emits the loaded state flagged as adding to the basket. It is used only when no SKU
         * could be determined, and the flow stops right after it.
         */
        suspend fun FlowCollector<ProductDetailAction2>.emitAddingToBasket(product: ProductLoad) = emit(product.copy(addingToBasket = true))

        /**
         * Event emitted before any basket work starts, telling collectors which kind of click
         * started the operation.
         */
        abstract val operationType: ProductDetailAction2.ClickEvent

        // Sends the selected product to the basket and emits the resulting states.
        override suspend fun reduce(getCurrentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            val operation = this
            return flow {
                // Nothing happens unless a product is loaded; not even the click event is emitted.
                val loaded = getCurrentState().asLoadedState() ?: return@flow

                emit(operation.operationType)
                val product = loaded.product
                val productStateInfo = loaded.productStateInfo
                // A product with exactly one variant uses that variant's SKU, so no selection is
                // needed; otherwise the user's selectedVariantSku is required. Example: two
                // variants and no selection give null here.
                val upstream = when {
                    product.variants.size == 1 -> product.variants.single().sku
                    else -> productStateInfo.selectedVariantSku
                }?.let {
                    BasketItemUpstream(
                        sku = it,
                        quantity = productStateInfo.itemQuantity.quantity,
                        trackingSource = productStateInfo.trackingSource,
                        streamId = productStateInfo.streamId,
                    )
                } ?: run {
                    // No SKU: the adding-to-basket state is emitted and the basket is never
                    // called.
                    emitAddingToBasket(loaded)
                    return@flow
                }

                val basketUseCase = get<AddItemToBasketUseCase>()
                // runCatching keeps basket errors inside this flow. mapCatching emits the state
                // carrying the outcome, so an exception from that emit also ends up in onFailure.
                runCatching {
                    basketUseCase.execute(upstream)
                }.mapCatching { basketOperationResult ->
                    loaded.copy(
                        addingToBasket = false,
                        basketResult = basketOperationResult.toOutcome(),
                    ).also { emit(it) }
                }.onFailure { throwable ->
                    emit(throwable.toFailureState())
                    // After the failure, the state captured before the add is emitted again after
                    // a 100 ms pause.
                    delay(100)
                    emit(loaded)
                }.onSuccess { loadedState ->
                    delay(100)
                    emit(
                        loadedState.copy(
                            addingToBasket = false,
                            basketResult = null,
                            itemQuantity = ItemQuantity(ItemQuantity.minQuantity),
                        )
                    )

                    // AddToBasket tracks with the post-add state captured here, while OneClickBuy
                    // reads live state through getCurrentState, which may have changed by this
                    // point.
                    when (operation) {
                        is AddToBasket -> onBasketOperationSuccess { loadedState }
                        is OneClickBuy -> onBasketOperationSuccess(getCurrentState)
                    }
                }
            }
        }

        /**
         * Runs after the success states are emitted and may emit further states into the same
         * flow.
         */
        abstract suspend fun FlowCollector<ProductDetailAction2>.onBasketOperationSuccess(
            getCurrentState: () -> ProductDetailAction2
        )

        abstract fun Throwable.toFailureState(): ProductDetailAction2.Failure

        data object AddToBasket : BasketOperation() {
            override val operationType: ProductDetailAction2.ClickEvent = ProductDetailAction2.ClickEvent.Tap

            override suspend fun FlowCollector<ProductDetailAction2>.onBasketOperationSuccess(
                getCurrentState: () -> ProductDetailAction2
            ) {
                // Both tracking side effects read state through the lambda given here, which for
                // AddToBasket returns the post-add state built in reduce.
                ProductDetailsSideEffect.TrackEecEvent.AddToBasket.readState(getCurrentState)
                ProductDetailsSideEffect.TrackProduct.TrackProductAddToCart.readState(getCurrentState)
            }

            override fun Throwable.toFailureState(): ProductDetailAction2.Failure =
                Failure.AddToBasket(this)
        }

        /**
         * Tracks like AddToBasket, then also navigates to the basket.
         */
        data object OneClickBuy : BasketOperation() {

            // Tracks the purchase, runs the basket navigation and then re-emits the current state.
            override suspend fun FlowCollector<ProductDetailAction2>.onBasketOperationSuccess(
                getCurrentState: () -> ProductDetailAction2
            ) {
                val getState = getCurrentState
                ProductDetailsSideEffect.TrackEecEvent.AddToBasket.readState(getState)
                ProductDetailsSideEffect.TrackProduct.TrackProductAddToCart.readState(getState)
                // Inlines the Basket navigation flow, so its navigation event and re-emitted state
                // come out before the final state below.
                emitAll(Navigation.Basket.perform(getState))
                // Emits whatever the getter returns once the navigation has finished.
                emit(getState())
            }

            override val operationType: ProductDetailAction2.ClickEvent
                get() = ProductDetailAction2.ClickEvent.Press

            override fun Throwable.toFailureState(): Failure =
                Failure.OneClickBuy(this)
        }
    }

    // Returns null when the wish list state could not be read.
    suspend fun getIsInWishList(productId: Long): Boolean? {
        // Only the first value of the wish-list flow is taken, making this a one-shot read. An
        // exception from execute or from collecting also gives null, and an empty flow gives null
        // because first throws.
        val iisItemInWishListBySkuUseCase = this.get<GetIsItemInWishListBySkuFlowUseCase>()
        return runCatching { iisItemInWishListBySkuUseCase.execute(productId) }
            .mapCatching { it.first() }
            .getOrNull()
    }

   /**
    * Gives actions a base SKU. The action is passed in so the normalizer comes from its Koin scope
    * and the log names the action's class.
    */
   interface BaseSkuProvider {
        // Falls back to the given SKU when it cannot be normalized.
        suspend fun getBaseSku(action: ProductDetailAction, skuIn: Long): Long {
            val productSkuNormalizer = action.get<ProductSkuNormalizer>()
            // Normalizer errors are logged with the action's class before the incoming SKU is
            // returned unchanged.
            return runCatching { productSkuNormalizer.map(skuIn) }
                .onFailure { t -> LogUtils.logError(t, "Could not get Base SKU from SKU: $skuIn", action::class) }
                .getOrDefault(skuIn)
        }

   }

    companion object {
        /**
         * Prefers the chosen variant's SKU; before any variant is chosen, it falls back to
         * product.sku.variantSku.
         */
        fun ProductLoad.getEffectiveSku() = productStateInfo.selectedVariantSku ?: product.sku.variantSku
    }

    /**
     * Starts loading the product for sku. On error, its sku, variant flag, channel, stream and
     * creator are copied into Failure.ProductLoad, so Retry can rebuild the same action.
     */
    data class InitialLoad(
        val sku: Long,
        val needsRelevantVariantFirst: Boolean = false,
        val trackingSource: ProductDetailUiEvent.InitialLoad.InitialLoadSource?,
        val tvChannel: TvChannel? = null,
        val streamId: String? = null,
        val creatorId: String? = null
    ) : ProductDetailAction(), BaseSkuProvider {
        override suspend fun reduce(stateGetter: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            // The whole load is delegated to LoadProductDetailsAsync2, whose flow is returned as this
            // action's result; a failed load ends in Failure.ProductLoad, which Retry reloads from.
            return flow {
                // Created once per load and handed both to the loader and, on error, to the
                // failure state.
                val trackingStateFlags = TrackingStateFlags()
                // The product's loading state first (the view model starts the load's trace on it).
                emit(ProductDetailAction2.ClickEvent.Drag)
                try {
                    // coroutineScope waits for every child coroutine the loader starts in this
                    // scope, so an exception from any of them reaches the catch below. The loader
                    // is given this flow's collector to emit through.
                    coroutineScope { LoadProductDetailsAsync2(this@InitialLoad, trackingStateFlags, this@flow, stateGetter).invoke(this) }
                } catch (throwable: Throwable) {
                    // The failure keeps what Retry needs to rebuild this action. The tracking
                    // source is not stored and is passed to Retry separately.
                    emit(Failure.ProductLoad(sku, tvChannel, needsRelevantVariantFirst, trackingStateFlags, streamId, creatorId, throwable))
                }
            }
        }

        // True when remote config enables one click buy (the store's isTrackingEnabled reads it).
        internal suspend fun getIsOneClickBuyForProductsEnabled(): Boolean {
            // Any error from the repository is logged and counts as false, so this lookup cannot
            // stop the load.
            return get<ProductRepositoryHolder>().runCatching {
                productRepository.isTrackingEnabled()
            }.onFailure {
                LogUtils.logError(it, "Error getting if one click buy is enabled", InitialLoad::class)
            }.getOrDefault(false)
        }

            //region Data loading

            internal suspend fun getProduct(productId: Long): Product {
                // Success gives the product, Error rethrows its cause, and any other
                // OperationResult subtype is rejected, so every non-success result reaches the
                // caller as an exception.
                return when (val result =
                    get<GetProductUseCase>().execute(productId)) {
                    is OperationResult.Success -> result.data
                    is OperationResult.Error -> throw result.error
                    else -> throw IllegalArgumentException("Unsupported ${OperationResult::class.simpleName}: $result")
                }
            }

            internal suspend fun getPreselectedVariant(product: Product, variantId: Long?): Product.Variant? {
                // A product without dimensions has no variant to preselect.
                if (product.dimensions.isNullOrEmpty()) {
                    return null
                }

                // Without a requested variant SKU the product's own variant SKU is preselected.
                val variantRequestId = variantId ?: product.sku.variantSku

                val useCase = get<GetProductPreselectedVariantUseCase>()

                return try {
                    val result = useCase.execute(product, variantRequestId)

                    // Anything other than Success fails requireNotNull, and a non-variant payload
                    // fails the cast. Both are caught below, logged, and give null.
                    val success = result as? OperationResult.Success<*>
                    requireNotNull(success) {
                        "${GetProductPreselectedVariantUseCase::class.simpleName} was not ${OperationResult.Success::class.simpleName}: ${result::class.simpleName}"
                    }
                    success.data as Product.Variant

                } catch (error: Throwable) {
                    LogUtils.logError(
                        error = error,
                        message = "Error getting preselected variant",
                        zClass = InitialLoad::class
                    )

                    null
                }
            }

            internal suspend fun getRecommendations(productId: Long): List<Long>? {
                if (tvChannel != null) { // Do not load recommendations for ProductDetailsPage in TvChannel context
                    return null
                }

                // Recommendations are optional; a failure gives null instead of failing the load.
                return runCatching { get<GetProductDetailsRecommendationsUseCase>().execute(productId) }.getOrNull()
            }

            internal suspend fun getVideo(productId: Long): ProductVideo? {
                // Unlike getProduct, an Error or any other result simply means no video.
                // Exceptions thrown by execute itself still propagate to the caller.
                return when (val result = get<GetProductVideoUseCase>().execute(productId)) {
                    is OperationResult.Success -> result.data
                    else -> null
                }
            }

            internal suspend fun toDomainTrackingSourceOrNull(source: InitialLoadSource): TrackingSource? {
                val mapper = get<InitialLoadTrackingSourceToTrackingSourceMapper>()

                // Mapping errors are logged and give null, so the caller continues without a
                // tracking source.
                return try {
                    mapper.map(source)
                } catch (error: Throwable) {
                    LogUtils.logError(
                        error = error,
                        message = "Error mapping tracking source info and content type to tracking source",
                        zClass = InitialLoad::class
                    )

                    null
                }
            }

            //endregion
    }

    data object CancelDimensionSelection : ProductDetailAction() {
        /**
         * Re-emits the current state with the editing dimensions cleared, so the picker closes.
         */
        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> = flow {
            val state = getState()
            // A state that is not loaded is re-emitted unchanged, so this action emits exactly one
            // state either way.
            emit(state.asLoadedState()?.copy(editingDimensions = null) ?: state)
        }
    }

    /**
     * Moves the image carousel. Subclasses give the target index and whether the scroll is smooth.
     */
    sealed class ImagePositionChange : ProductDetailAction() {
        /**
         * Becomes carouselSmoothScroll. SwipeImage overrides it to false, while SelectThumbnail
         * keeps true.
         */
        open val enabled: Boolean = true

        abstract fun ProductLoad.toNavigationTarget(): Int

        /**
         * Index the user swiped to; the carousel is updated without smooth scrolling.
         */
        data class SwipeImage(val position: Int) : ImagePositionChange() {
            override val enabled: Boolean
                get() = false

            override fun ProductLoad.toNavigationTarget(): Int = position
        }

        data class SelectThumbnail(val position: Int) : ImagePositionChange() {
            override fun ProductLoad.toNavigationTarget(): Int {
                return position
            }
        }

        final override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> = flow {
            // Any state other than ProductLoad ends the flow without emitting, so the image index
            // is left unchanged. The picked position replaces a variant's image to select, which the carousel would show instead.
            val productLoad = getState() as? ProductLoad ?: return@flow
            emit(productLoad.copy(selectedImagePosition = productLoad.toNavigationTarget(), carouselSmoothScroll = enabled, variantImageUrlToSelect = null))
        }
    }

    /**
     * Each subclass only maps the loaded state to a ProductDetailNavigationTarget, and the shared
     * reduce emits it wrapped in ProductDetailAction2.Navigation.
     */
    sealed class Navigation : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            return flow {
                val currentState = stateGetter()
                if (currentState is ProductLoad) {
                    // A navigation target exists only for a loaded product; after it the loaded
                    // state comes back. Any other state is re-emitted unchanged.
                    emit(ProductDetailAction2.Navigation(toNavigationTarget(currentState)))
                }
                emit(currentState)
            }
        }

        /**
         * Receives the whole loaded state, which every target built below carries along.
         */
        abstract fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget

        data object DisplayHazard : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Hazard(
                    productLoadState
                )
            }
        }

        data object DisplayLegal : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Legal(
                    productLoadState
                )
            }
        }

        data object DisplayEnergyInformation : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.EnergyInformation(
                    productLoadState
                )
            }
        }

        data object DisplayProductInformation : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Information(
                    productLoadState
                )
            }
        }

        data object DisplayProductIngredients : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Ingredients(
                    productLoadState
                )
            }
        }

        data object Basket : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Basket(
                    productLoadState
                )
            }
        }

        data object RegisterForRenreZo : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.RenreZo(
                    productLoadState
                )
            }
        }

        /**
         * Opens another product's detail page. The sku and recommendationType come from the tapped
         * recommendation, and the current loaded state goes into the target with them.
         */
        data class SelectRecommendation(
            val sku: Long,
            val recommendationType: RecommendationType?,
        ) : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.ProductDetail(
                    sku,
                    recommendationType,
                    productLoadState
                )
            }
        }
    }

    /**
     * Changes itemQuantity by one step through applyChange; states that are not loaded pass
     * through unchanged.
     */
    sealed class QuantityChange : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            return flow {
                val currentState = stateGetter()
                if (currentState is ProductLoad) {
                    // Example: a quantity of 2 becomes 3 with Increase and 1 with Decrease,
                    // wrapped in a new ItemQuantity.
                    emit(currentState.copy(itemQuantity = ItemQuantity(applyChange(currentState.productStateInfo.itemQuantity.quantity))))
                } else {
                    emit(currentState)
                }
            }
        }

        abstract fun applyChange(quantity: Int): Int

        data object Increase : QuantityChange() {
            override fun applyChange(quantity: Int): Int {
                return quantity + 1
            }
        }

        data object Decrease : QuantityChange() {
            override fun applyChange(quantity: Int): Int {
                return quantity - 1
            }
        }
    }

    /**
     * Reloads the data after a product load failure by running [ProductDetailAction.InitialLoad] again
     * with the data of the failure and the [initialLoadTrackingSource] of the original load.
     */
    data class Retry(val initialLoadTrackingSource: ProductDetailUiEvent.InitialLoad.InitialLoadSource?) : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            // Only a product load failure can be retried; any other state is emitted once,
            // unchanged.
            return when (val currentState = stateGetter()) {
                is Failure.ProductLoad -> {
                    recoverFromError(currentState, stateGetter)
                }

                else -> {
                    flowOf(currentState)
                }
            }
        }

        suspend fun recoverFromError(
            failure: Failure.ProductLoad,
            stateGetter: () -> ProductDetailAction2,
        ): Flow<ProductDetailAction2> {
            // reduce is suspending and already returns a Flow, so it is wrapped in flowOf and
            // flattened. The reload's states then arrive as this flow's emissions. The failure
            // supplies sku, needsRelevantVariantFirst, channel, stream and creator.
            return flowOf(InitialLoad(
                sku = failure.sku,
                needsRelevantVariantFirst = failure.needsRelevantVariantFirst,
                trackingSource = initialLoadTrackingSource,
                tvChannel = failure.tvChannel,
                streamId = failure.streamId,
                creatorId = failure.creatorId,
            ).reduce(stateGetter)).flatMapMerge { it }
        }
    }

  /**
   * Selects a dimension given by both type and value. Unlike SelectDimension, it does not need an
   * open picker and leaves editingDimensions and the variant image as they are.
   */
  data class SelectColorDimension(
    val dimensionValue: String,
    val dimensionType: String
  ): ProductDetailAction() {

    override suspend fun reduce(stateProvider: () -> ProductDetailAction2): Flow<ProductDetailAction2> = flow {
      // Does nothing unless a product is loaded.
      val currentState = stateProvider().asLoadedState() ?: return@flow
      val newState = try {
        val mayBeDimension = getDimensionByValueAndType(
          currentState = currentState,
          dimensionType = dimensionType,
          dimensionValue = dimensionValue
        )

        // A non-success result emits a failure plus the unchanged state and stops before any
        // variant lookup.
        if (mayBeDimension !is OperationResult.Success) {
          emitDimensionSearchError(
            emitter = this,
            currentState = currentState,
            operationStatus = mayBeDimension
          )
          return@flow
        }

        val newDimension = mayBeDimension.data
        // The selected entry of the same type is replaced, or a new type is appended. Example:
        // [color=red, size=M] plus color=blue gives [color=blue, size=M]; adding a first material
        // entry gives three entries.
        val dimensions = currentState.productStateInfo.selectedDimensions?.let { dims ->
          dims.indexOfFirst { it.type == newDimension.type }
            .let { index ->
              if (index == -1) {
                // Type dimension has not been selected, yet.
                dims.plus(element = newDimension)
              } else dims.replaceAt(index, element = newDimension) // Update an existing dimension
            }
            .toList()
        } ?: listOf(element = newDimension)

        // If no variant matches, the SKU and wish-list flag become null.
        val matchingVariant = get<GetVariantByDimensionsUseCase>()
          .execute(currentState.product.variants to dimensions)

        // isInWishList is read for the matched variant's SKU, and a failing wish-list read gives
        // null rather than an error.
        currentState.copy(
          selectedVariantSku = matchingVariant?.sku,
          isInWishList = matchingVariant?.sku?.let { getIsInWishList(it) },
          selectedDimensions = dimensions,
        )
      } catch (throwable: Throwable) {
        // Errors from the variant or wish-list lookups emit a failure event followed by the state
        // as it was before this selection.
        emit(Failure.SelectDimension(dimensionValue, throwable))
        emit(currentState)
        return@flow
      }
      // Emitting the new state stays outside the error handling above.
      emit(newState)
    }

    /**
     * Converts thrown exceptions into OperationResult.Error, so reduce handles thrown and returned
     * errors the same way.
     */
    private suspend fun getDimensionByValueAndType(
      dimensionValue: String,
      dimensionType: String,
      currentState: ProductLoad
    ): OperationResult<VariantDimension> {
      return try {
        get<GetProductDimensionByValueAndTypeUseCase>()
          .execute(dimensionType, dimensionValue, currentState.product)
      } catch (throwable: Throwable) { OperationResult.Error(throwable) }
    }

    private suspend fun emitDimensionSearchError(
      emitter: FlowCollector<ProductDetailAction2>,
      operationStatus: OperationResult<VariantDimension>,
      currentState: ProductLoad
    ) {
      // A result that is neither Error nor Success has no cause of its own, so an
      // IllegalArgumentException describing it is used.
      emitter.emit(Failure.SelectDimension(
        dimensionValue = dimensionValue,
        throwable = if (operationStatus is OperationResult.Error) operationStatus.error
        else IllegalArgumentException("Unsupported operation status: $operationStatus")
      ))
      emitter.emit(currentState)
    }
  }

  /**
   * Selects a value for the dimension type currently being edited and closes the picker.
   */
  data class SelectDimension(val dimensionValue: String) : ProductDetailAction() {
    override suspend fun perform(
      currentState: () -> ProductDetailAction2,
    ): Flow<ProductDetailAction2> = flow {
      val loadedState = currentState().asLoadedState() ?: return@flow

      val newState = try {
        val operation = getDimensionByValue(loadedState, dimensionValue)

        if (operation !is OperationResult.Success) {
          emitDimensionSearchError(loadedState, operation)
          return@flow
        }

        val dimension = operation.data

        // Same merge as in SelectColorDimension: the entry of the dimension's type is replaced, or
        // appended when absent.
        val dimensions: List<VariantDimension> = loadedState.productStateInfo.selectedDimensions
          ?.let {
            val index = it.indexOfFirst {
              it.type == dimension.type
            }
            (if (index == -1) {
              it + dimension
            } else {
              it.replaceAt(index, dimension)
            }).toList()
          } ?: listOf(dimension)

           // The matched variant's first media is turned into a URL by
           // ScreenResolution.buildImageUrl and becomes the image to select. A variant without
           // media gives null.
           val variant =  get<GetVariantByDimensionsUseCase>()
                .execute(loadedState.product.variants to dimensions)

          // When no variant matches, the variant SKU, image and wishlist flag become null, but the
          // new selection is still stored; the dimension picker closes.
          loadedState.copy(
            selectedVariantSku = variant?.sku,
            variantImageUrlToSelect = variant?.media?.firstOrNull()?.let(ScreenResolution::buildImageUrl),
            isInWishList = variant?.let { getIsInWishList(it.sku) },
            selectedDimensions = dimensions,
            editingDimensions = null,
          )
      } catch (e: Throwable) {
        // Errors from the variant or wish-list lookups emit a failure, then restore the loaded
        // state from before the selection.
        emit(
          Failure.SelectDimension(
            dimensionValue = dimensionValue,
            e
          )
        )
        emit(loadedState)
        return@flow
      }
      emit(newState)
    }

    /** Emits a failure for the chosen value, followed by the unchanged loaded state. */
    private suspend fun FlowCollector<ProductDetailAction2>.emitDimensionSearchError(
      loadedState: ProductDetailAction2.Load.ProductLoad,
      operation: OperationResult<VariantDimension>,
    ) {
      val error = if (operation is OperationResult.Error) {
        operation.error
      } else {
        IllegalArgumentException("Unsupported operation status: $operation")
      }
      emit(Failure.SelectDimension(dimensionValue, error))
      emit(loadedState)
    }

    /** Looks up the chosen value within the type of the dimension currently being edited. */
    private suspend fun getDimensionByValue(
      loadedState: ProductDetailAction2.Load.ProductLoad,
      value: String,
    ): OperationResult<VariantDimension> {
      val stateInfo = loadedState.productStateInfo
      val product = loadedState.product
      return runCatching {
        // Without editingDimensions (picker not open), requireNotNull fails, and that error comes
        // back as an OperationResult.Error rather than being thrown.
        val editingDimension = stateInfo.editingDimensions?.firstOrNull()
        requireNotNull(editingDimension) {
          "Current state of product ${product.sku.baseSku} is not editing its dimensions: ${product.dimensions}"
        }
      }
        .mapCatching { it.type }
        .mapCatching { type ->
          get<GetProductDimensionByValueAndTypeUseCase>().execute(type, value, product)
        }
        .getOrElse { OperationResult.Error(it) }
    }

  }

  /**
   * Select product dimension
   * @param dimensionType type to select
   */
  data class SelectDimensionType(val dimensionType: String) : ProductDetailAction() {
    /**
     * Opens the picker for dimensionType by storing the product's dimensions of that type as
     * editingDimensions.
     */
    override suspend fun perform(currentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
      val loadState = currentState().asLoadedState()
      // Unlike most actions here, this builds its flow eagerly: the use case runs when perform is
      // called, not when the flow is collected.
      return if (loadState == null) {
        flowOf()
      } else {
        val findDimensionsByTypeUseCase = get<FindDimensionsByTypeUseCase>()
        // A thrown error, an Error result or an unknown result all end in flowOf(failure,
        // loadState): two emissions, in that order.
        runCatching { findDimensionsByTypeUseCase.execute(dimensionType, loadState.product) }
          .mapCatching { result -> unwrapProductSkuSet(result) }
          .mapCatching { skuSet ->
            flowOf(
              loadState.copy(
                editingDimensions = skuSet.toMutableSet()
              )
            )
          }.getOrElse { throwable ->
            flowOf(
              Failure.SelectDimensionType(dimensionType, throwable),
              loadState
            )
          }
      }
    }

    /**
     * Error is rethrown so the caller's runCatching turns it into a Failure state.
     */
    fun unwrapProductSkuSet(result: OperationResult<Set<Product.Dimension>>): Set<Product.Dimension> {
      return when (result) {
        is OperationResult.Success -> result.data
        is OperationResult.Error -> throw result.error
        else -> throw IllegalArgumentException(
          "Unsupported ${OperationResult::class.simpleName}: $result"
        )
      }
    }
  }

  /**
   * Share selected variant
   */
  data object ShareSelectedVariant : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
      // The loaded state marked for sharing its selected variant (the share intent's mapper reads it).
      return flow {
        val loaded = currentState().asLoadedState() ?: return@flow
        emit(loaded.copy(productStateInfo = loaded.productStateInfo.copy(isSharingSelectedVariant = true)))
      }
    }
  }

  /**
   * Toggles whether the carousel does its initial scroll.
   */
  data object ToggleIsCarouselInitialScroll : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
      return flow {
        val loaded = currentState().asLoadedState() ?: return@flow
        // Flips the current isCarouselInitialScroll and leaves the rest of the loaded state as it
        // is.
        emit(loaded.copy(isCarouselInitialScroll = !loaded.productStateInfo.isCarouselInitialScroll))
      }
    }
  }

  /**
   * Adds the product to the wish list or removes it from there.
   */
  data object ToggleIsInWishList : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
      // The toggling flow itself comes from performToggleIsInWishList, which receives the state
      // getter.
      return performToggleIsInWishList(currentState)
    }

    // Removes the product when it is already on the wish list, otherwise adds it.
    suspend fun executeWishListModificationUseCase(loadState: ProductLoad): OperationResult<Unit> {
      // Removal and addition both use the effective SKU, so without a chosen variant the product's
      // own variantSku is used.
      val effectiveSku = loadState.getEffectiveSku()
      // isInWishList is nullable, and only true removes, so both false and unknown (null) add the
      // item.
      return when(loadState.productStateInfo.isInWishList) {
        true -> get<RemoveFromWishListUseCase>().execute(effectiveSku)
        else -> addItemToWishList(loadState)
      }.also {
        // The missing-variant log runs after the wish-list call, which has by then used the
        // fallback SKU.
        if(loadState.productStateInfo.selectedVariantSku == null) logSevere(
          "Selected variant sku is null for product: ${loadState.product.sku.baseSku}"
        )
      }
    }

    suspend fun addItemToWishList(loadState: ProductLoad): OperationResult<Unit> {
      val addToWishListItemMapper = get<AddToWishListItemMapper>()
      // The mapping and the use-case call both run inside the catch, so any exception comes back
      // as OperationResult.Error instead of being thrown.
      return runCatching {
        addToWishListItemMapper.map(
          AddToWishListItemMapper.ProductAndSelectedVariantSku(
            product = loadState.product,
            selectedVariantSku = loadState.getEffectiveSku()
          )
        )
      }.mapCatching { item -> get<AddToWishListUseCase>().execute(item) }
        .getOrElse { throwable -> OperationResult.Error(throwable) }
    }
  }

    data class TrackShake(
        val sku: Long
    ) : ProductDetailAction() {
        /**
         * Declared as Flow<ProductLoad> because it emits only the state with the shake marked as
         * tracked, or nothing at all.
         */
        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductLoad> =
            flow {
                // State is read only after a 100 ms pause, so it reflects any change made during
                // that time.
                delay(100)
                val state = getState().asLoadedState() ?: return@flow
                // Shake is tracked only for a TV channel, once; otherwise nothing is emitted and
                // the tracked flag keeps its value.
                if (state.productStateInfo.tvChannel != null &&
                    !state.productStateInfo.trackingStateFlags.isShakeTracked
                ) {
                    trackProductShake(state)
                    // Set even when trackProductInfo gives null or tracking fails, since both
                    // paths return normally.
                    emit(state.copy(productStateInfo = state.productStateInfo.copy(
                        trackingStateFlags = state.productStateInfo.trackingStateFlags.copy(isShakeTracked = true))))
                }
            }

        private suspend fun trackProductShake(state: ProductLoad) {
            // The tracking payload comes from TrackContinueShopping's trackProductInfo, ignoring
            // the quantity the user entered; a null payload skips tracking.
            val data = with(ProductDetailsSideEffect.TrackProduct.TrackContinueShopping) {
                state.trackProductInfo(isIgnoreUserInputQuantity = true)
            } ?: return
            val trackShakeUseCase = get<TrackShakeUseCase>()
            try {
                // Tracking errors are logged with this action's sku and do not end the flow.
                trackShakeUseCase.execute(data)
            } catch (t: Throwable) {
                LogUtils.logError(t, "Couldn't track product shake for product: $sku", state::class)
            }
        }
    }

    /**
     * Tracks the product page view, then marks the state as no longer the initial load.
     */
    data class TrackScreen(
        val voucherCode: String?
    ) : ProductDetailAction() {

        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> =
            flow {
                delay(100)
                val state = getState().asLoadedState() ?: return@flow
                // Screen tracking runs first; the page-view side effect then reads the state it
                // returned through the lambda.
                val screenTracked = withScreenTracked(state)
                ProductDetailsSideEffect.TrackProduct.TrackProductPageView(voucherCode).readState { screenTracked }
                // The page may have changed while tracking (a dimension picked): the flag goes into the state as it is now.
                val current = getState().asLoadedState() ?: screenTracked
                emit(current.copy(productStateInfo = current.productStateInfo.copy(isForInitialLoad = false)))
            }

        private suspend fun withScreenTracked(v: ProductLoad): ProductLoad {
            // In a TV channel context no screen is tracked, and only the initial-load flag is
            // cleared.
            if (v.productStateInfo.tvChannel != null) {
                return v.copy(productStateInfo = v.productStateInfo.copy(isForInitialLoad = false))
            }
            return try {
                val product = v.product
                val variantSku = v.getEffectiveSku()
                // isAvailable is true unless the variant with the effective SKU is SOLD_OUT. When
                // no variant matches, find gives null, the status is null, and the product counts
                // as available.
                val screen = Screen.ProductView(
                    productName = product.name,
                    productSku = product.sku.baseSku,
                    brandName = product.brand?.name,
                    categoryPath = product.categoryPath?.joinToString("/"),
                    variantSku = variantSku,
                    isAvailable = product.variants.find { it.sku == variantSku }?.status != Product.Status.SOLD_OUT
                )
                get<TrackScreenUseCase>().execute(screen)
                v.copy(productStateInfo = v.productStateInfo.copy(isForInitialLoad = false))
            } catch (t: Throwable) {
                LogUtils.logError(
                    t,
                    "Couldn't track screen view event for Product detail",
                    TrackScreen::class
                )
                v.copy(productStateInfo = v.productStateInfo.copy(isForInitialLoad = false))
            }
        }
    }

    data object TrackShakeScreen : ProductDetailAction() {
        /**
         * Delegates to trackShakeScreenPerform, passing the state getter on.
         */
        override suspend fun perform(getState: () -> ProductDetailAction2): Flow<ProductDetailAction2> =
            trackShakeScreenPerform(getState)
    }

}
