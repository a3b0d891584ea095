/*
 * Builds the list-level tracking info (name, type, item count and filters) for a product variant
 * list view by combining three injected mappers. The list type is resolved first and then passed
 * with the view into the name mapper, so the name depends on that type. The count and filters are
 * read directly from the search results view.
 */
package de.galronia.app.data.tracking.view.mapper.productvariant

import com.ixbefen.domain.mapper.BaseMapper
import app.data.variant.ProductVariantListTypeMapper
import app.data.variant.SearchFilterGroupMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import kotlinx.coroutines.CoroutineDispatcher

internal class ProductVariantListViewTrackingParametersToListInfoMapper(
    private val productVariantListViewTrackingParametersToListTypeMapper: ProductVariantListTypeMapper,
    private val productVariantListViewTrackingParametersAndPropertyListTypeToListNameMapper: ProductVariantViewMapper,
    private val searchFiltersToProductPropertyListInfoFiltersMapMapper: SearchFilterGroupMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductVariantListView, ProductProperty.ListInfo>(
    defaultDispatcher = defaultDispatcher,
) {
    override suspend fun mapItem(source: ProductVariantListView) : ProductProperty.ListInfo {
        val listType = productVariantListViewTrackingParametersToListTypeMapper.map(source)
        // Because this when is used as an expression, it must cover every subtype of
        // ProductVariantListView. The search results branch uses totalItemsCount as the count.
        val totalItemCount = when(source) {
            is ProductVariantListView.SearchResults -> source.totalItemsCount
        }

        val listName = productVariantListViewTrackingParametersAndPropertyListTypeToListNameMapper.map(
            input = ProductVariantViewMapper.ProductVariantListViewTrackingParametersAndPropertyListType(
                productVariantListView = source as ProductVariantListView.SearchResults,
                propertyListType = listType,
            )
        )

        // When the view has no filters this stays null, so the filter mapper is only called with a
        // non-null value and ListInfo otherwise gets null filters.
        val filtersMap = (source as? ProductVariantListView.SearchResults)?.filters?.let {
            searchFiltersToProductPropertyListInfoFiltersMapMapper.map(it)
        }

        return ProductProperty.ListInfo(
            name = listName,
            listType = listType,
            itemsCount = totalItemCount,
            filters = filtersMap,
        )
    }
}
