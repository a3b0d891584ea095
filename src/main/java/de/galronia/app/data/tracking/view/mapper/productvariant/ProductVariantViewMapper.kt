/*
 * Builds a text list name for search-result views by appending the property list type's value,
 * then a suffix from the search-results mapper, to the fixed prefix "catalog | ".
 */
package de.galronia.app.data.tracking.view.mapper.productvariant

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import kotlinx.coroutines.CoroutineDispatcher
import app.data.variant.SearchResultsKeyMapper

internal class ProductVariantViewMapper(
    private val searchResultsProductVariantListViewToListNameAdditionalValue: SearchResultsKeyMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<
        ProductVariantViewMapper.ProductVariantListViewTrackingParametersAndPropertyListType,
        String>(defaultDispatcher) {

    /**
     * The suffix is appended straight after the list type value, with no separator. So a value "x"
     * and a suffix "y" give "catalog | xy", and any spacing must come from the suffix itself.
     */
    override suspend fun mapItem(parameters: ProductVariantListViewTrackingParametersAndPropertyListType): String {
        val builder = StringBuilder("catalog | ")
        builder.append(parameters.propertyListType.value)
        val additionalValue =
            searchResultsProductVariantListViewToListNameAdditionalValue.map(
                parameters.productVariantListView
            )
        builder.append(additionalValue)
        return builder.toString()
    }

    /**
     * Bundles the two inputs into one object because the mapper's input type parameter takes a
     * single value. Only the SearchResults variant of the view is accepted here.
     */
    data class ProductVariantListViewTrackingParametersAndPropertyListType(
        val productVariantListView: ProductVariantListView.SearchResults,
        val propertyListType: ProductProperty.ListType
    )
}
