/*
 * Abstract view model that turns IxbeRoState into IxbeRoUiState and feeds the product click and
 * visible-item trackers along the way. onProductClick builds a SelectProduct command from the
 * current navArgs and dispatches it. mapToUiState maps a Complete state with no navigationTarget
 * into product tiles and records the products for click tracking. A Complete state with a target
 * becomes a NavigateToProductDetail, and click tracking is launched in the background. Every
 * mapped state then passes through onNewStates. That method hands Complete tiles to the
 * visible-items processor, which both track() and widgetTracking use.
 */
package de.galronia.app.ixbero

import androidx.lifecycle.viewModelScope
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.presentation.ixbero.IxbeRoAction
import de.galronia.app.presentation.ixbero.IxbeRoCommand
import de.galronia.app.presentation.ixbero.IxbeRoState
import de.galronia.app.presentation.ixbero.model.NavigationSource
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.productlist.click.ProductListProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.ixbero.model.IxbeRoUiState
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

abstract class BaseIxbeRoViewModel(
    initialIxbeRoNavArgs: IxbeRoNavArgs,
    commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    productListVisibleProductsTrackerDelegate: ProductListVisibleProductsTrackerDelegate,
    productListProductListClickTrackingDelegate: ProductListProductListClickTrackingDelegate
) : UniDirectionalDataFlowViewModel<IxbeRoCommand, IxbeRoAction, IxbeRoState, IxbeRoUiState>() {

    /**
     * Protected so that subclasses can map products with the same mapper that mapProducts uses.
     */
    protected val productItemMapper = commonProductInformationProviderToProductItemUiModelMapper

    private val visibleProductsTracker = productListVisibleProductsTrackerDelegate

    private val productClickTracker = productListProductListClickTrackingDelegate

    /**
     * Until the first state is mapped, the screen sees Loading from createUiState; this Empty
     * default then maps to a Complete with no tiles.
     */
    protected val initialEvent = IxbeRoState.Empty

    override fun createDefaultState(): IxbeRoState = initialEvent

    override fun createUiState(): IxbeRoUiState = IxbeRoUiState.Loading

    override suspend fun mapToUiState(state: IxbeRoState): IxbeRoUiState {
        val uiState = when (state) {
            is IxbeRoState.Empty -> IxbeRoUiState.Complete(emptyList())

            is IxbeRoState.Error -> IxbeRoUiState.Error

            is IxbeRoState.Loading -> IxbeRoUiState.Loading

            is IxbeRoState.Complete -> {
                val clickedProduct = state.navigationTarget
                val products = state.products

                if (clickedProduct == null) {
                    // Each Complete state without a target appends its products to the click
                    // tracker's list. Null products add nothing and map to an empty Complete.
                    productClickTracker.productListItems += products.orEmpty()
                    mapProducts(products.orEmpty())
                } else {
                    val clickedProductSku = clickedProduct.sku
                    // navArgs is captured before the launch, so the coroutine tracks with the
                    // arguments in force at click time even if navArgs is reassigned later.
                    val nextArgs = navArgs
                    // Click tracking runs on IO in viewModelScope, so the navigation state below
                    // is returned without waiting for it.
                    // The tile carries the variant sku; the tracker's list is looked up by the base sku.
                    val baseSku = products?.firstOrNull { it.sku.variantSku == clickedProductSku }?.sku?.baseSku ?: clickedProductSku
                    viewModelScope.launch(Dispatchers.IO) {
                        productClickTracker.trackProductListClicked(baseSku, nextArgs)
                    }
                    // Every non-null source yields non-null arguments, so the Default fallback is
                    // used only when the target carries no navigation source.
                    val arg = when (val navSource = clickedProduct.navigationSource) {
                        null -> null
                        is NavigationSource.TvShow -> ProductDetailNavArgs.TvShow(
                            clickedProductSku,
                            navSource.tvChannel,
                            navSource.date,
                            navSource.title
                        )
                        is NavigationSource.Basket -> ProductDetailNavArgs.Recommendations(
                            clickedProductSku,
                            ProductDetailNavArgs.Recommendations.Type.STANDARD,
                            RecommendationTrackingScreenType.BASKET
                        )
                        is NavigationSource.ProductDetail -> ProductDetailNavArgs.Recommendations(
                            clickedProductSku,
                            ProductDetailNavArgs.Recommendations.Type.STANDARD,
                            RecommendationTrackingScreenType.PRODUCT_DETAIL
                        )
                        is NavigationSource.DynamicContent -> ProductDetailNavArgs.IxbeRo(
                            clickedProductSku,
                            navSource.title
                        )
                    } ?: ProductDetailNavArgs.Default(clickedProductSku)

                    IxbeRoUiState.NavigateToProductDetail(navArgs = arg)
                }
            }
        }

        // Runs for every state, including Error, Loading and navigation, so the visibility tracker
        // sees each one.
        onNewStates(state, uiState)

        return uiState
    }

    protected suspend fun onNewStates(state: IxbeRoState, uiState: IxbeRoUiState) {
        // Pass navigation arguments
        visibleProductsTracker.processForVisibleItemsTrackingWith(state, navArgs)

        (uiState as? IxbeRoUiState.Complete)?.also {
            // Only Complete replaces the processor's tiles; the other ui states leave the
            // previously set models in place.
            visibleProductsTracker.productListVisibleItemsProcessor.setUiModels(it.productItemUiModels)
        }
    }

    /**
     * No navigation happens here. mapToUiState is what turns a Complete state carrying a
     * navigationTarget into NavigateToProductDetail.
     */
    fun onProductClick(clickedProductId: Long) {
        // The when must stay exhaustive, so every kind of IxbeRoNavArgs has to map to a
        // navigation source.
        val navSource: NavigationSource = when (val args = navArgs) {
            is IxbeRoNavArgs.DynamicContent -> NavigationSource.DynamicContent(args.entryId, args.title)
            is IxbeRoNavArgs.Recommendations.Basket -> NavigationSource.Basket
            is IxbeRoNavArgs.Recommendations.ProductDetail -> NavigationSource.ProductDetail
            is IxbeRoNavArgs.OnAir -> NavigationSource.TvShow(args.tvChannel, args.startDate, args.title)
        }
        val command = IxbeRoCommand.SelectProduct(
            productSku = clickedProductId,
            navigationSource = navSource
        )

        command.dispatch()

        if (navArgs is IxbeRoNavArgs.Recommendations) {
            val uiState = getUiState() as? IxbeRoUiState.Complete
            val clickedProduct : ProductItemUiModel? = uiState?.productItemUiModels?.firstOrNull { it.sku == clickedProductId }
        }
    }

    /** The tiles first..last are on screen (used by IxbeRoFragment's scroll listener). */
    fun track(first: Int, last: Int, horizontal: Boolean) {
        // The range is inclusive, so track(2, 5, …) marks indices 2, 3, 4 and 5. When last is less
        // than first, the range is empty.
        visibleProductsTracker.productListVisibleItemsProcessor.updateVisibleItems(first..last)
    }

    /** The visible tiles' tracking of a slider (IxbeRoSliderFragment): the same processor that track() feeds. */
    val widgetTracking get() = visibleProductsTracker.productListVisibleItemsProcessor

    /**
     * Any Throwable from the mapper is logged and turned into the Error ui state rather than
     * propagating out of mapToUiState.
     */
    protected suspend fun mapProducts(products: List<Product>): IxbeRoUiState {
        return try {
            val productItems = productItemMapper.mapIterable(products)
            IxbeRoUiState.Complete(productItems)
        } catch (e: Throwable) {
            Logger.e(e, "Could not map from ${Product::class.simpleName} to ${ProductItemUiModel::class.simpleName}")
            return IxbeRoUiState.Error
        }
    }

    /**
     * The coroutine runs in viewModelScope, so visibility tracking is cancelled when the view
     * model is cleared.
     */
    init {
        viewModelScope.launch {
            visibleProductsTracker.initializeVisibleItemsTracking()
        }
    }

    /**
     * This is public and mutable. The click source, the click tracking and the visibility tracking
     * all read the value current at the moment they run.
     */
    var navArgs: IxbeRoNavArgs = initialIxbeRoNavArgs
}
