/*
 * Builds the key suffix that identifies a search result list, with each part introduced by " | ".
 */
package app.data.variant

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import kotlinx.coroutines.CoroutineDispatcher

internal class SearchResultsKeyMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductVariantListView.SearchResults, String>(
    defaultDispatcher
) {
    /**
     * Example: a Category result whose first item has path "Women/Shoes" gives " | women". Items
     * must not be empty, or first() throws NoSuchElementException.
     */
    override suspend fun mapItem(item: ProductVariantListView.SearchResults): String = when (item) {
        is ProductVariantListView.SearchResults.Campaign -> " | ${item.campaignId}"
        is ProductVariantListView.SearchResults.Category -> " | ${
            item.items.first().categoryPath.split("/").first().lowercase()
        }"
        is ProductVariantListView.SearchResults.Explicit -> buildKey(item.userQuery, SearchOrigin.STANDARD)
        is ProductVariantListView.SearchResults.Suggestion -> buildKey(item.userQuery, SearchOrigin.SUGGESTED)
    }

    /**
     * Example: an Explicit result with query "Shoes" gives " | " + the STANDARD origin value + " |
     * shoes".
     */
    private fun buildKey(
        userQuery: String,
        source: SearchOrigin,
    ): String = " | ${source.value} | ${userQuery.lowercase()}"
}
