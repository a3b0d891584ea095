/*
 * Turns a live TV product-view event into a tracking ProductProperty. mapItem builds one product
 * item through the injected item mapper, then builds list info whose name comes from
 * TvPropertiesToListNameMapper, using the event's channel, show title, live flag and start time.
 * If the item mapping fails, the error is logged and rethrown, so no ProductProperty is produced
 * for that event.
 */
package de.galronia.app.data.tracking.livetv.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.product.ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper
import de.galronia.app.data.tracking.livetv.model.TvChannelKey
import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher

internal class LiveTvTrackingEventProductViewToProductPropertyMapper(
    private val productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper: ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper,
    private val tvPropertiesToListNameMapper: TvPropertiesToListNameMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<LiveTvTrackingEvent.ProductView, ProductProperty>(defaultDispatcher) {

    /**
     * Wraps the single viewed product as a one-item list. isImpression is always true and
     * voucher is always null for this event.
     */
    override suspend fun mapItem(productView: LiveTvTrackingEvent.ProductView): ProductProperty {
        // The item is built first, so a failure here stops mapItem before getListInfo runs.
        val productPropertyItem = getProductPropertyItem(productView)
        return ProductProperty(
            isImpression = true,
            items = listOf(productPropertyItem),
            listInfo = getListInfo(productView),
            voucher = null,
        )
    }

    // Logs a failed mapping and rethrows it.
    private suspend fun getProductPropertyItem(productView: LiveTvTrackingEvent.ProductView) = runCatching {
        // Position 0 is passed because the event carries one product, which is the first and only
        // entry in items.
        productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper.mapProductPropertyItem(
            productView.product,
            0,
        )
    }.onFailure { throwable ->
        Timber.e(
            throwable,
            "Could not get ${ProductProperty.ListInfo::class.simpleName} from $productView",
        )
    }.getOrThrow()

    /**
     * itemsCount is fixed at 1, since a TV product view shows one product. The last positional argument
     * is always null.
     */
    private suspend fun getListInfo(productView: LiveTvTrackingEvent.ProductView) = ProductProperty.ListInfo(
        name = tvPropertiesToListNameMapper.map(
            TvPropertiesToListNameMapper.TvProperties(
                tvChannelKey = TvChannelKey.valueFor(productView.tvTrackingInformation.tvChannel),
                title = productView.tvTrackingInformation.show.title,
                isLive = productView.tvTrackingInformation.isLive,
                startTime = productView.tvTrackingInformation.startTime,
            ),
        ),
        listType = TV_PRODUCT_LIST_TYPE,
        itemsCount = 1,
        filters = null,
    )

    private companion object {
        // Every event this mapper handles is reported with the TV list type, whatever the channel
        // or show.
        val TV_PRODUCT_LIST_TYPE = ProductProperty.ListType.TV
    }
}
