/*
 * Turns a product-variant list view into a tracking event named "product_list_view" in two steps:
 * one mapper derives product properties from the view, and a second flattens those properties into
 * a key/value map. Entries whose value is null are dropped before the event is built.
 */
package de.galronia.app.data.tracking.view.mapper.productvariant

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class ProductVariantListViewTrackingParametersToTrackingEventMapper(
    private val productVariantListViewTrackingParametersToProductPropertyMapper: ProductVariantListViewTrackingParametersToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ProductVariantListView, TrackingEvent>(defaultDispatcher) {

    override suspend fun mapItem(view: ProductVariantListView): TrackingEvent {
        val properties = productVariantListViewTrackingParametersToProductPropertyMapper.map(view)

        val data = productPropertyToMapMapper.map(properties)
        val event = TrackingEventName.CONSENT_SETTING_CHANGE

        // The filter keeps only non-null values, so the `!!` that follows cannot throw. For
        // example, {"a" to 1, "b" to null} becomes {"a" to 1}.
        return TrackingEvent(
            "product_list_view",
            data.filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
