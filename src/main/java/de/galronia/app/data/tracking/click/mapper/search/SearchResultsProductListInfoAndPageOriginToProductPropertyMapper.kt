/*
 * Builds the tracking ProductProperty for one clicked search-result product. mapItem combines a
 * single item with list info, passing false as the first argument and null as the last. The item
 * comes from the injected SearchResultProductMapper, which is given the product variant, its
 * position and the page origin. The list info comes from the given ListInfo plus the product's
 * item count and its filters, mapped when present.
 */
package de.galronia.app.data.tracking.click.mapper.search

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.search.SearchResultsProductListInfoAndPageOriginToTrackingEventMapper.SearchResultsProductListInfoAndPageOrigin
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import app.data.variant.SearchFilterGroupMapper
import kotlinx.coroutines.CoroutineDispatcher
import tracking.mapper.SearchResultProductMapper
import tracking.mapper.SearchResultProductMapper.SearchResultProductPositionAndPageOrigin
import timber.log.Timber

internal class SearchResultsProductListInfoAndPageOriginToProductPropertyMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val searchResultProductPositionAndPageOriginToProductPropertyItemMapper: SearchResultProductMapper,
    private val searchFiltersToProductPropertyListInfoFiltersMapMapper:
        SearchFilterGroupMapper
) : BaseMapper<SearchResultsProductListInfoAndPageOrigin, ProductProperty>(
    defaultDispatcher = defaultDispatcher
) {
    /**
     * The item is built before the list info, so if item mapping throws, getListInfo is never
     * reached.
     */
    override suspend fun mapItem(input: SearchResultsProductListInfoAndPageOrigin): ProductProperty {
        return ProductProperty(
            false,
            listOf(
                getProductPropertyItemWith(
                    product = input.trackingParameters,
                    pageOrigin = input.pageOrigin
                )
            ),
            getListInfo(product = input.trackingParameters, listInfo = input.listInfo),
            null
        )
    }

    suspend fun getListInfo(
        product: ListClickTrackingParameters.SearchResultsProduct,
        listInfo: ListInfo
    ): ProductProperty.ListInfo {
        return ProductProperty.ListInfo(
            name = listInfo.listName,
            listType = ProductProperty.ListType.valueOf(listInfo.listType.uppercase()),
            itemsCount = product.itemCount,
            filters = product.filters?.let { filters -> searchFiltersToProductPropertyListInfoFiltersMapMapper.map(filters) }
        )
    }

    suspend fun getProductPropertyItemWith(
        product: ListClickTrackingParameters.SearchResultsProduct,
        pageOrigin: String?
    ): ProductProperty.Item {
        // A failure is logged and then getOrThrow rethrows the same exception, so the caller still
        // sees the original error.
        return runCatching {
            searchResultProductPositionAndPageOriginToProductPropertyItemMapper.map(
                SearchResultProductPositionAndPageOrigin(
                    product = product.productVariant,
                    position = product.position,
                    pageOrigin = pageOrigin
                )
            )
        }.onFailure { e ->
            // Log the failure, then rethrow it to the caller
            Timber.e(e, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $product")
        }.getOrThrow()
    }
}
