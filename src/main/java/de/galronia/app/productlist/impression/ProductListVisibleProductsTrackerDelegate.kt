/*
 * Feeds completed list states into visible-product tracking. processForVisibleItemsTrackingWith
 * gives the processor the state's products and sends the list name, product count and list type
 * into a channel. initializeVisibleItemsTracking combines the processor's flow with that channel
 * and passes each non-empty result to trackVisibleSearchProducts, which logs failures instead of
 * throwing. Collection must already be running, because each send waits for a receiver.
 */
package de.galronia.app.productlist.impression

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.presentation.ixbero.IxbeRoState
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import logging.Logger
import mapping.ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper
import app.tracking8.ProductVisibleItemsProcessor

class ProductListVisibleProductsTrackerDelegate(
    private val trackVisibleItemsUseCase: TrackVisibleItemsUseCase.ProductsUseCase,
    val productListVisibleItemsProcessor: ProductVisibleItemsProcessor,
    private val ixbeRoNavArgsToTrackingListNameMapper: IxbeRoNavArgsToTrackingListNameMapper,
    private val ixbeRoNavArgsToVisibleProductsTrackingParametersListTypeMapper: ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper,
) {

    /**
     * Rendezvous channel with no buffer: send suspends until the collector in
     * initializeVisibleItemsTracking takes the value.
     */
    private val visibleItemsChannel: Channel<TrackingParameters> = Channel()

    suspend fun trackVisibleSearchProducts(trackingParameters: VisibleItemsTrackingParameters.WithProductInformation.ProductList) {
        // Errors are logged and swallowed, so one failed event does not end the collection in
        // initializeVisibleItemsTracking.
        runCatching {
            trackVisibleItemsUseCase.execute(trackingParameters)
        }.onFailure {
            Logger.e(it, "Error tracking visible products")
        }
    }

    private suspend fun getTrackingParametersOrNull(
        state: IxbeRoState.Complete,
        navArgs: IxbeRoNavArgs,
    ): TrackingParameters? =
        runCatching {
            ixbeRoNavArgsToTrackingListNameMapper.map(navArgs)
        }.mapCatching { listName ->
            listName to ixbeRoNavArgsToVisibleProductsTrackingParametersListTypeMapper.map(navArgs)
        }.map { (listName, listType) ->
            val products: List<Product> = state.products ?: emptyList()
            TrackingParameters(
                listName = listName,
                itemCount = products.size,
                productListType = listType,
            )
        }.onFailure {
            Logger.e(it, "Cannot get ${TrackingParameters::class.simpleName} from $state and $navArgs")
        }.getOrNull()

    /**
     * Suspends until cancelled, since the channel is never closed, so it needs its own coroutine.
     */
    suspend fun initializeVisibleItemsTracking() {
        // Pairs the currently visible products with the latest list parameters; nothing is tracked while no product is visible.
        val trackingEvents: Flow<VisibleItemsTrackingParameters.WithProductInformation.ProductList?> =
            productListVisibleItemsProcessor.processingFlow.combine(
                visibleItemsChannel.receiveAsFlow().distinctUntilChanged()
            ) { products, params ->
                when {
                    products.isEmpty() -> null
                    else -> VisibleItemsTrackingParameters.WithProductInformation.ProductList(
                        products = products,
                        itemCount = params.itemCount,
                        listName = params.listName,
                        type = params.productListType,
                    )
                }
            }

        trackingEvents.filterNotNull().collect { trackingParameters ->
            trackVisibleSearchProducts(trackingParameters)
        }
    }

    suspend fun processForVisibleItemsTrackingWith(state: IxbeRoState, navArgs: IxbeRoNavArgs) {
        // States that are not Complete update neither the processor nor the channel.
        if (state !is IxbeRoState.Complete) return

        productListVisibleItemsProcessor.setDomainModels(state.products ?: emptyList())

        // If mapping fails, the processor still gets the new products and combine reuses the last
        // parameters received.
        val trackingParameters = getTrackingParametersOrNull(state, navArgs) ?: return
        visibleItemsChannel.send(trackingParameters)
    }

    private data class TrackingParameters(
        val listName: String,
        val itemCount: Int,
        val productListType: VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type,
    )
}
