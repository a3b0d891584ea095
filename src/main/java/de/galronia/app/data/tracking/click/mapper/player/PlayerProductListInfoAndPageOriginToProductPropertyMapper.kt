/*
 * Builds a click (non-impression) ProductProperty for one product shown in a player list. The
 * injected item mapper turns the tracking parameters' product, position and creator id, plus the
 * page origin, into the item. List info comes from the input's list info and tracking parameters.
 * A failure while mapping the item reaches the caller, but a failure while building list info is
 * only logged and leaves list info null.
 */
package de.galronia.app.data.tracking.click.mapper.player

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.product.ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import app.mapper3.DefaultDispatcher
import logging.Logger

internal class PlayerProductListInfoAndPageOriginToProductPropertyMapper(
    defaultDispatcher: DefaultDispatcher,
    private val productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper: ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper
) : BaseMapper<ListClickTrackingParametersPlayerProductToTrackingEventMapper.PlayerProductListInfoAndPageOrigin, ProductProperty>(defaultDispatcher) {
    // Logs the failure before rethrowing it
    private suspend fun ListClickTrackingParameters.Player.getProductPropertyItemWith(
        pageOrigin: String?
    ): ProductProperty.Item =
        runCatching {
            productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper.mapProductPropertyItem(
                product = product,
                position = position,
                pageOrigin = pageOrigin,
                creatorId = creatorId
            )
        }.onFailure {
            Logger.e(it, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $this")
        }.getOrThrow()

    override suspend fun mapItem(input: ListClickTrackingParametersPlayerProductToTrackingEventMapper.PlayerProductListInfoAndPageOrigin): ProductProperty {
        // The item is mapped first, so an item failure ends mapItem before any list info is
        // attempted.
        val productPropertyItem = input.trackingParameters.getProductPropertyItemWith(input.pageOrigin)
        val listInfo = with (input.listInfo) {
            input.trackingParameters.run {
                // Any throwable from fromRawValue or the ListInfo constructor gives null instead
                // of failing the whole property. For example, an unrecognised listType string
                // still yields a ProductProperty with its one item and a null listInfo.
                runCatching {
                    ProductProperty.ListInfo(
                        name = listName,
                        listType = ProductProperty.ListType.fromRawValue(listType),
                        itemsCount = itemCount,
                        filters = null
                    )
                }.onFailure {
                    Logger.e(it, "ProductProperty.ListType.fromRawValue failed for $listType")
                }.getOrNull()
            }
        }
        // The items list always holds exactly one element, and filters and voucher are never set
        // by this mapper.
        return ProductProperty(
            isImpression = false,
            items = listOf(productPropertyItem),
            listInfo = listInfo,
            voucher = null
        )
    }
}
