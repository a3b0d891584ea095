/*
 * Builds the "product_list_view" TrackingEvent for a ProductListView. The view is first mapped to
 * a ProductProperty, then flattened into a map that becomes the event parameters after null values
 * are removed.
 */
package de.galronia.app.data.tracking.view.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.view.model.ProductListView
import app.tracking.mapper5.ProductPropertiesMapper
import kotlinx.coroutines.CoroutineDispatcher

internal class ProductListViewTrackingParametersToTrackingEventMapper(
    private val productListViewTrackingParametersToProductPropertyMapper: ProductListViewTrackingParametersToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductListView, TrackingEvent>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductListView): TrackingEvent {
        val productProperty = productListViewTrackingParametersToProductPropertyMapper.map(item)
        val properties = productPropertyToMapMapper.map(productProperty)
        return TrackingEvent(
            name = "product_list_view",
            params = properties.filterValues { it != null }.mapValues { it.value!! },
        )
    }
}
