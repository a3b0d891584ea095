/*
 * Builds the ProductProperty sent for a product click from the tracking parameters, their ListInfo
 * and an optional screen name. It always describes exactly one clicked product, marked as not an
 * impression and with no voucher. A failure while building the product item is logged and
 * rethrown, so the whole mapping fails. A list type string that ProductProperty.ListType cannot
 * parse is logged too, but only leaves listInfo null.
 */
package de.galronia.app.data.tracking.click.mapper.product

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher

internal class ListClickTrackingParametersWithProductInformationToProductPropertyMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper: ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper
) : BaseMapper<ListClickTrackingParametersWithProductInformationToTrackingEventMapper.ProductInformationListInfoAndPropertyScreenName, ProductProperty>(
    defaultDispatcher
) {
    /**
     * Product and position come from the tracking parameters; the screen name, which may be null,
     * is passed on as pageOrigin.
     */
    private suspend fun getProductPropertyItemWith(
        information: ListClickTrackingParameters.WithProductInformation,
        propertyScreenName: String?
    ): ProductProperty.Item =
        runCatching {
            productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper.mapProductPropertyItem(
                product = information.product,
                position = information.position,
                pageOrigin = propertyScreenName
            )
        }.onFailure {
            // Logging here and then calling getOrThrow records the exception but still lets it
            // propagate to the caller of mapItem.
            Timber.e(it, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $information")
        }.getOrThrow()

    override suspend fun mapItem(
        parameters: ListClickTrackingParametersWithProductInformationToTrackingEventMapper.ProductInformationListInfoAndPropertyScreenName
    ): ProductProperty =
        ProductProperty(
            isImpression = false,
            items = listOf(
                getProductPropertyItemWith(
                    information = parameters.trackingParameters,
                    propertyScreenName = parameters.propertyScreenName
                )
            ),
            listInfo = parameters.listInfo.run {
                // itemsCount is taken from the tracking parameters rather than from ListInfo, and
                // filters are always null here.
                runCatching {
                    ProductProperty.ListInfo(
                        name = listName,
                        listType = ProductProperty.ListType.fromRawValue(listType),
                        itemsCount = parameters.trackingParameters.itemCount,
                        filters = null
                    )
                }.onFailure {
                    Timber.e(it, "ProductProperty.ListType.fromRawValue failed for $listType")
                }.getOrNull()
            },
            voucher = null
        )
}
