package de.galronia.app.data.tracking.livetv.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.product.ProductClickMapper
import de.galronia.app.data.tracking.livetv.model.TvChannelKey
import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher as B_2

class LiveTvTrackingEventProductViewToProductPropertyMapper(
    private val productPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper: ProductClickMapper,
    private val tvPropertiesToListNameMapper: TvPropertiesToListNameMapper,
    defaultDispatcher: B_2,
) : BaseMapper<LiveTvTrackingEvent.ProductView, ProductProperty>(defaultDispatcher) {

    /**
     * Wraps the single viewed product as a one-item list. trackingEventSent is always true and
     * filterInfo is always null for this event.
     */
    override suspend fun mapItem(productView: LiveTvTrackingEvent.ProductView): ProductProperty {
        val productPropertyItem = getProductPropertyItem(productView)
        return ProductProperty(
            trackingEventSent = true,
            list = listOf(productPropertyItem),
            listInfo = getListInfo(productView),
            filterInfo = null,
        )
    }

    // Logs a failed mapping and rethrows it.
    private suspend fun getProductPropertyItem(productView: LiveTvTrackingEvent.ProductView) = runCatching {
        // Position 0, because the viewed product is the only entry in the list.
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
     * listPage is fixed at 1, since a TV product view has no paging. The last positional argument
     * is always null.
     */
    private suspend fun getListInfo(productView: LiveTvTrackingEvent.ProductView) = ProductProperty.ListInfo(
        name = tvPropertiesToListNameMapper.map(
            item = TvPropertiesToListNameMapper.TvProperties(
                tvChannelKey = TvChannelKey.of(productView.trackingInformation.tvChannel),
                title = productView.trackingInformation.show.title,
                isLive = productView.trackingInformation.isLive,
                startTime = productView.trackingInformation.startTime,
            ),
        ),
        type = TV_PRODUCT_LIST_TYPE,
        listPage = 1,
        null,
    )

    private companion object {
        val TV_PRODUCT_LIST_TYPE = ProductProperty.ListType.TV
    }
}
