/*
 * Tracks which product a user tapped in a search results list and sends a list-click event for it.
 * publishResult stores the hits and total hit count of the latest result. fetchResults then finds
 * the tapped variant by SKU and builds a tracking parameter type from the kind of query, then
 * hands it to the use case. publishResult has to run before fetchResults for the lookup to find
 * anything, and every failure is logged rather than thrown.
 */
package de.galronia.app.search.result.tracking.product.click

import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.search.result.model.SearchResultQuery.WithCampaignId
import de.galronia.app.domain.search.result.model.SearchResultQuery.WithOnlyFilters
import de.galronia.app.domain.search.result.model.SearchResultQuery.WithSearchTerm
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.SearchResultsProduct.Campaign
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.SearchResultsProduct.Category
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.SearchResultsProduct.Search.Explicit
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.SearchResultsProduct.Search.Suggestion
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.search.domain.model.SearchResult
import logging.Logger
import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.search.search.domain.model.SortingType
import app.search.results.SearchResultsRepository

/**
 * Holds the last published result between calls, so one instance must receive publishResult before
 * fetchResults for the same list.
 */
class SearchResultsProductListClickTrackerDelegate(
    private val trackListClickUseCase: TrackListClickUseCase.SearchResultsProduct
) : SearchResultsRepository {

    /**
     * Insertion order keeps each variant's index equal to its order in the published hits, and
     * that index becomes the tracked position.
     */
    private val productVariants = LinkedHashSet<ProductVariant>()
    /**
     * Holds the total hit count of the last published result, not a page index, and is passed
     * unchanged into every parameter type.
     */
    private var pageOffset: Int = 0

    override suspend fun fetchResults(itemId: Long, searchResultQuery: SearchResultQuery) {
        // Any throwable from the lookup, the mapping or the use case ends here and is logged, so a
        // click never fails for the caller.
        runCatching {
            val (item, position) = findVariantById(itemId)
            val parameters = buildTrackingParameters(searchResultQuery, item, position)
            trackListClickUseCase.execute(parameters)
        }.exceptionOrNull()?.let { Logger.error(it, "Could not track Search Results Product item click") }
    }

    override fun publishResult(searchResult: SearchResult) {
        // Clearing first means only the latest result can be searched, and hits from earlier
        // results are dropped.
        productVariants.clear()
        productVariants.addAll(searchResult.hits)
        pageOffset = searchResult.totalHits
    }

    private fun findVariantById(itemId: Long): Pair<ProductVariant, Int> {
        // The numeric id is compared as text, so id 12345 matches sku "12345". With no match,
        // indexOfFirst gives -1 and elementAt throws, which fetchResults catches and logs.
        val indexOf = productVariants.indexOfFirst { it.variant.sku == itemId.toString() }
        return productVariants.elementAt(indexOf) to indexOf
    }

    private fun buildTrackingParameters(
        searchResultQuery: SearchResultQuery,
        item: ProductVariant,
        position: Int
    ): ListClickTrackingParameters.SearchResultsProduct {
        // Each query kind maps to one parameter type. Both suggestion-origin kinds share
        // Suggestion, and only the category case derives data from the item.
        return when (searchResultQuery) {
            is WithCampaignId -> Campaign(
                searchResultQuery.campaignId,
                item,
                position,
                pageOffset,
                searchResultQuery.filters
            )

            is WithOnlyFilters.GeneralOrigin -> Category(
                searchResultQuery.categoryOf(item),
                item,
                position,
                pageOffset,
                searchResultQuery.filters
            )

            is WithOnlyFilters.SearchSuggestionsOrigin -> Suggestion(
                searchResultQuery.sortValue(),
                searchResultQuery.searchSuggestionType,
                searchResultQuery.termTyped,
                item,
                position,
                pageOffset,
                searchResultQuery.filters
            )

            is WithSearchTerm.Explicit -> Explicit(
                searchResultQuery.sortValue(),
                searchResultQuery.searchTerm,
                item,
                position,
                pageOffset,
                searchResultQuery.filters
            )

            is WithSearchTerm.Suggestion -> Suggestion(
                searchResultQuery.sortValue(),
                searchResultQuery.searchSuggestionType,
                searchResultQuery.termTyped,
                item,
                position,
                pageOffset,
                searchResultQuery.filters
            )
        }
    }

    /** The sort of the query as the tracking value (relevance when none was chosen). */
    private fun SearchResultQuery.sortValue(): TrackingValue = when (sort ?: SortingType.RELEVANCY) {
        SortingType.RELEVANCY -> TrackingValue.SORT_TYPE_RELEVANCE
        SortingType.NEWEST -> TrackingValue.SORT_TYPE_NEWEST
        SortingType.PRICE_ASCENDING -> TrackingValue.SORT_TYPE_PRICE_ASCENDING
        SortingType.PRICE_DESCENDING -> TrackingValue.SORT_TYPE_PRICE_DESCENDING
        SortingType.RECENTLY_ON_TV -> TrackingValue.SORT_TYPE_RECENTLY_ON_TV
        SortingType.PRICE_REDUCTION_DESCENDING -> TrackingValue.SORT_TYPE_PRICE_REDUCTION_DESCENDING
    }

    /** The category a category list was opened with (its category filter, else the item's category). */
    private fun SearchResultQuery.categoryOf(item: ProductVariant): de.galronia.app.domain.category.model.Category {
        // Context filters come first, so their category_path wins over one in the regular filters,
        // and with neither the item's own path is used. Path "fashion/shoes" gives the name
        // "shoes", and a path without a slash is used whole.
        val path = (filtersContext.orEmpty() + filters.orEmpty())
            .firstOrNull { it.filterKey.key.startsWith("category_path") }?.value ?: item.categoryPath
        return de.galronia.app.domain.category.model.Category.Root(0, path, path.substringAfterLast('/'), false)
    }
}
