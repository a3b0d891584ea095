/*
 * Converts one visible search-results product into a ProductProperty impression payload. Its
 * indexed variants become the items, and the subtype of the search result decides both the list
 * name and the list type. The list name always starts with "catalog | " followed by the source's
 * list name, and some subtypes then append a suffix.
 */
package de.galronia.app.data.tracking.impression.mapper.search

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import app.mapper3.DefaultDispatcher
import app.product.property.ProductPropertyMapper

internal class SearchImpressionMapper(
    private val indexedProductVariantToProductPropertyItemMapper: ProductPropertyMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<VisibleItemsTrackingParameters.SearchResultsProduct, ProductProperty>(
    defaultDispatcher
) {

    override suspend fun mapItem(source: VisibleItemsTrackingParameters.SearchResultsProduct): ProductProperty {
        // Variants that fail to map are dropped.
        val productPropertyItem = indexedProductVariantToProductPropertyItemMapper.mapValid(source.indexedProductVariants)
        // All branches below share this builder, and each appends at most once before calling
        // toString; for example, listName "sale" on a Campaign named "summer" gives "catalog |
        // sale | summer".
        val listNameBuilder = StringBuilder("catalog | ")
            .append(source.listName)
        // This when is an expression without an else, so it must cover every subtype; a new
        // subtype needs a branch here and in the listType when below.
        val name = when (source) {
            is VisibleItemsTrackingParameters.SearchResultsProduct.Campaign -> {
                listNameBuilder.append(" | ").append(source.name).toString()
            }

            is VisibleItemsTrackingParameters.SearchResultsProduct.Category -> {
                // Category is the only subtype that adds no suffix, so its name is just "catalog |
                // " plus the list name.
                listNameBuilder.toString()
            }

            is VisibleItemsTrackingParameters.SearchResultsProduct.Search.Suggestion -> {
                // Suggestion and Explicit both end up as list type SEARCH, and only this name
                // suffix tells them apart.
                listNameBuilder.append(" | Suggestion").toString()
            }

            is VisibleItemsTrackingParameters.SearchResultsProduct.Search.Explicit -> {
                listNameBuilder.append(" | Explicit").toString()
            }
        }
        // isImpression is always true and filters always null for search impressions.
        return ProductProperty(
            isImpression = true,
            items = productPropertyItem,
            listInfo = ProductProperty.ListInfo(
                name = name,
                listType = when(source) {
                    is VisibleItemsTrackingParameters.SearchResultsProduct.Campaign -> ProductProperty.ListType.CAMPAIGN
                    is VisibleItemsTrackingParameters.SearchResultsProduct.Category -> ProductProperty.ListType.CATEGORY
                    is VisibleItemsTrackingParameters.SearchResultsProduct.Search -> ProductProperty.ListType.SEARCH
                },
                itemsCount = source.position,
                filters = null
            ),
            voucher = null
        )
    }
}
