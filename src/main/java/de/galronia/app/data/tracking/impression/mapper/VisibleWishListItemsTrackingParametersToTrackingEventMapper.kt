/*
 * Produces the "product_list_view" tracking event for visible wishlist items. The wishlist
 * parameters go through the wishlist product-property mapper, and the product-properties mapper
 * then flattens that result into a map, so the two calls must run in this order. Null-valued
 * entries are removed before the event is built.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class VisibleWishListItemsTrackingParametersToTrackingEventMapper(
    private val visibleWishListItemsTrackingParametersToProductPropertyMapper: VisibleWishListItemsTrackingParametersToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VisibleItemsTrackingParameters.Wishlist, TrackingEvent>(defaultDispatcher) {

    override suspend fun mapItem(entity: VisibleItemsTrackingParameters.Wishlist): TrackingEvent {
        val wishlistProperty = visibleWishListItemsTrackingParametersToProductPropertyMapper.map(entity)
        val properties = productPropertyToMapMapper.map(wishlistProperty)
        // The event name is the same as for add-to-basket recommendations, so only the params tell
        // the two apart.
        return TrackingEvent(
            name = "product_list_view",
            params = properties.filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
