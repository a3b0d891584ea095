/*
 * Turns a clicked search-result product into a "product_list_click" TrackingEvent in three chained
 * steps. First it builds a ProductProperty, then turns that into a parameter map, then wraps the
 * map in the event. Each step runs only if the previous one succeeded, and getOrThrow rethrows the
 * first exception.
 */
package de.galronia.app.data.tracking.click.mapper.search

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class SearchResultsProductListInfoAndPageOriginToTrackingEventMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val searchResultsProductListInfoAndPageOriginToProductPropertyMapper:
        SearchResultsProductListInfoAndPageOriginToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper
) : BaseMapper<SearchResultsProductListInfoAndPageOriginToTrackingEventMapper.SearchResultsProductListInfoAndPageOrigin, TrackingEvent>(
    defaultDispatcher = defaultDispatcher
) {
    override suspend fun mapItem(input: SearchResultsProductListInfoAndPageOrigin): TrackingEvent {
        // Map entries with null values are dropped before the !!, so the !! cannot fail. For
        // example, {a=1, b=null} becomes {a=1}.
        return runCatching {
            searchResultsProductListInfoAndPageOriginToProductPropertyMapper.map(input)
        }.mapCatching { productProperty ->
            productPropertyToMapMapper.map(productProperty)
        }.mapCatching { parameters ->
            TrackingEvent(
                name = "product_list_click",
                params = parameters.filterValues { it != null }.mapValues { it.value!! }
            )
        }.getOrThrow()
    }

    /**
     * Input shared by both mappers. pageOrigin may be null and is passed unchanged to the item
     * mapper.
     */
    data class SearchResultsProductListInfoAndPageOrigin(
        val trackingParameters: ListClickTrackingParameters.SearchResultsProduct,
        val listInfo: ListInfo,
        val pageOrigin: String?
    )
}
