/*
 * Turns a search query and the product items being tracked into a search-results list view for
 * tracking. Each item's product key is decoded from JSON into a ProductVariant, and items with no
 * key or a key that fails to decode are dropped. The kind of query then chooses which
 * SearchResults view is built, and the range, total hit count and filters are carried into it.
 */
package app.search.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.tracking.view.model.ProductVariantListView
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.serialization.json.Json
import logging.Logger
import app.tracking9.TrackingItemSetAndRange

internal class SearchResultsMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<SearchResultsMapper.SearchResultTrackingInfo, ProductVariantListView.SearchResults>(
    defaultDispatcher = defaultDispatcher
) {

    /**
     * The query decides the view type, the item set supplies the products and the shown range, and
     * totalHits is copied unchanged into the view's total count.
     */
    data class SearchResultTrackingInfo(
        val searchResultQuery: SearchResultQuery,
        val trackingItemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>,
        val totalHits: Int
    )

    override suspend fun mapItem(searchResultTrackingInfo: SearchResultTrackingInfo): ProductVariantListView.SearchResults {
        /**
         * Item order is kept, and an item whose product key is null is skipped by the first
         * mapNotNull before any decoding is tried.
         */
        val productVariants =
            searchResultTrackingInfo.trackingItemSetAndRange.items.mapNotNull(ProductItemUiModel::productKey)
                .mapNotNull { productKey ->
                    runCatching {
                        // A malformed key throws here. runCatching logs the error and getOrNull
                        // turns it into null, so one bad key drops only that item instead of
                        // failing the whole mapping.
                        Json.decodeFromString<ProductVariant>(string = productKey)
                    }.onFailure { throwable ->
                        Logger.e(
                            t = throwable,
                            message = "Couldn't convert into ${ProductVariant::class.simpleName}",
                        )
                    }.getOrNull()
                }
        with(searchResultTrackingInfo) {
            // The when is the return value, so it must cover every query subtype. The Suggestion
            // term query and the SearchSuggestionsOrigin filter query both build the same
            // Suggestion view, and each branch wraps the decoded variants in a new ArrayList.
            return when (searchResultQuery) {
                is SearchResultQuery.WithOnlyFilters.GeneralOrigin -> ProductVariantListView.SearchResults.Category(
                    items = ArrayList(productVariants),
                    currentRange = trackingItemSetAndRange.range,
                    totalItemsCount = totalHits,
                    filters = searchResultQuery.filters
                )
                is SearchResultQuery.WithSearchTerm.Explicit -> ProductVariantListView.SearchResults.Explicit(
                    items = ArrayList(productVariants),
                    currentRange = trackingItemSetAndRange.range,
                    totalItemsCount = totalHits,
                    filters = searchResultQuery.filters,
                    userQuery = searchResultQuery.searchTerm
                )
                is SearchResultQuery.WithSearchTerm.Suggestion -> ProductVariantListView.SearchResults.Suggestion(
                    items = ArrayList(productVariants),
                    currentRange = trackingItemSetAndRange.range,
                    totalItemsCount = totalHits,
                    filters = searchResultQuery.filters,
                    searchSuggestionType = searchResultQuery.searchSuggestionType,
                    userQuery = searchResultQuery.searchTerm
                )
                is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> ProductVariantListView.SearchResults.Suggestion(
                    items = ArrayList(productVariants),
                    currentRange = trackingItemSetAndRange.range,
                    totalItemsCount = totalHits,
                    filters = searchResultQuery.filters,
                    searchSuggestionType = searchResultQuery.searchSuggestionType,
                    userQuery = searchResultQuery.searchTerm
                )
                is SearchResultQuery.WithCampaignId -> ProductVariantListView.SearchResults.Campaign(
                    items = ArrayList(productVariants),
                    currentRange = trackingItemSetAndRange.range,
                    totalItemsCount = totalHits,
                    filters = searchResultQuery.filters,
                    campaignId = searchResultQuery.campaignId
                )
            }
        }
    }
}
