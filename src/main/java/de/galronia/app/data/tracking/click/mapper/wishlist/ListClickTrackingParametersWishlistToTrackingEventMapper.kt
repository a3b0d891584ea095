/*
 * Turns a wishlist list click into a "product_list_click" tracking event. It first builds a
 * product property with the wishlist product-property mapper, then flattens that property into a
 * key-value map. Entries whose value is null are dropped. The nested data class bundles the inputs
 * that both mappers take.
 */
package de.galronia.app.data.tracking.click.mapper.wishlist

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class ListClickTrackingParametersWishlistToTrackingEventMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val listClickTrackingParametersWishlistToProductPropertyMapper: ListClickTrackingParametersWishlistToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
) : BaseMapper<ListClickTrackingParametersWishlistToTrackingEventMapper.WishlistProductListInfoAndPageOrigin, TrackingEvent>(defaultDispatcher) {
    override suspend fun mapItem(parameters: WishlistProductListInfoAndPageOrigin): TrackingEvent {
        // An exception from item mapping propagates out of this call, so no event is produced for
        // that click.
        val productProperty = listClickTrackingParametersWishlistToProductPropertyMapper.map(parameters)
        val productPropertyMap = productPropertyToMapMapper.map(productProperty)
        return TrackingEvent(
            "product_list_click",
            productPropertyMap.filterValues { it != null }.mapValues { it.value!! },
        )
    }

    /**
     * pageOrigin may be null and is passed through unchanged to the item mapper.
     */
    data class WishlistProductListInfoAndPageOrigin(
        val trackingParameters: ListClickTrackingParameters.Wishlist,
        val listInfo: ListInfo,
        val pageOrigin: String?,
    )
}
