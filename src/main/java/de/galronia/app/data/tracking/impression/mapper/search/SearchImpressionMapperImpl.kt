/*
 * Builds a "product_list_view" tracking event for a search impression in two steps.
 * SearchImpressionMapper first turns the source into a ProductProperty, and
 * ProductPropertiesMapper then flattens that into the event's parameter map.
 */
package de.galronia.app.data.tracking.impression.mapper.search

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import app.mapper3.DefaultDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class SearchImpressionMapperImpl(
    private val visibleSearchResultsProductsTrackingParametersToProductPropertyMapper: SearchImpressionMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<VisibleItemsTrackingParameters.SearchResultsProduct, TrackingEvent>(
    defaultDispatcher
) {

    override suspend fun mapItem(source: VisibleItemsTrackingParameters.SearchResultsProduct): TrackingEvent {
        val productProperties = visibleSearchResultsProductsTrackingParametersToProductPropertyMapper.map(source)
        // Entries with null values are removed before the non-null assertion, so the assertion
        // cannot throw and the event params hold only non-null values.
        return TrackingEvent(
            name = "product_list_view",
            params = productPropertyToMapMapper.map(productProperties).filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
