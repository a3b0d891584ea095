/*
 * Maps each kind of product variant search result to the tracking list type.
 */
package app.data.variant

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import kotlinx.coroutines.CoroutineDispatcher

internal class ProductVariantListTypeMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductVariantListView, ProductProperty.ListType>(
    defaultDispatcher
) {
    /**
     * The when has no else branch, so it compiles only while these four subtypes cover every case.
     * Explicit and Suggestion results both report SEARCH.
     */
    override suspend fun mapItem(item: ProductVariantListView): ProductProperty.ListType =
        when (item) {
            is ProductVariantListView.SearchResults.Campaign -> ProductProperty.ListType.CAMPAIGN
            is ProductVariantListView.SearchResults.Category -> ProductProperty.ListType.CATEGORY
            is ProductVariantListView.SearchResults.Explicit -> ProductProperty.ListType.SEARCH
            is ProductVariantListView.SearchResults.Suggestion -> ProductProperty.ListType.SEARCH
        }
}
