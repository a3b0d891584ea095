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
import logging.Logger2
import app.search.results.SearchResultsRepository

/**
 * Tracks clicks on search result products. It keeps the hits of the last published result so that
 * a clicked item id can be turned into the item and its position.
 */
class SearchResultsProductListClickTrackerDelegate(
    private val trackListClickUseCase: TrackListClickUseCase.SearchResultsProduct
) : SearchResultsRepository {

    /**
     * Insertion order matches the order of the hits, so an index found here is the item's position
     * in the list. Equal variants are stored only once.
     */
    private val productVariants = LinkedHashSet<ProductVariant>()
    private var pageOffset: Int = 0

    override suspend fun fetchResults(itemId: Long, searchResultQuery: SearchResultQuery) {
        // Any failure, such as an id missing from the current hits, is logged and never reaches
        // the caller.
        runCatching {
            val (item, position) = findVariantById(itemId)
            val parameters = buildTrackingParameters(searchResultQuery, item, position)
            trackListClickUseCase.execute(parameters)
        }.exceptionOrNull()?.let { Logger2.error(it, "Could not track Search Results Product item click") }
    }

    override fun publishResult(searchResult: SearchResult) {
        // Only the latest result is kept. A click on an item from an earlier result will not be
        // found.
        productVariants.clear()
        productVariants.addAll(searchResult.hits)
        // The total hit count is what every tracking parameter receives as its page offset.
        pageOffset = searchResult.totalHits
    }

    private fun findVariantById(itemId: Long): Pair<ProductVariant, Int> {
        // Ids are compared as strings. An id that is not found gives -1, and elementAt(-1) then
        // throws; runCatching above catches and logs that.
        val indexOf = productVariants.indexOfFirst { it.variant.id == itemId.toString() }
        return productVariants.elementAt(indexOf) to indexOf
    }

    private fun buildTrackingParameters(
        searchResultQuery: SearchResultQuery,
        item: ProductVariant,
        position: Int
    ): ListClickTrackingParameters.SearchResultsProduct {
        // This is an exhaustive `when` with no else branch. A new query subtype will not compile
        // until it is mapped here. Both suggestion origins produce a Suggestion with term and
        // query.
        return when (searchResultQuery) {
            is WithCampaignId -> Campaign(
                searchResultQuery.campaignId,
                item,
                pageOffset,
                position,
                searchResultQuery.searchResultQueryWithExtraData
            )

            is WithOnlyFilters.GeneralOrigin -> Category(
                item,
                pageOffset,
                position,
                searchResultQuery.searchResultQueryWithExtraData
            )

            is WithOnlyFilters.SearchSuggestionsOrigin -> Suggestion(
                searchResultQuery.searchTerm,
                searchResultQuery.query,
                item,
                pageOffset,
                position,
                searchResultQuery.searchResultQueryWithExtraData
            )

            is WithSearchTerm.Explicit -> Explicit(
                searchResultQuery.searchTerm,
                item,
                pageOffset,
                position,
                searchResultQuery.searchResultQueryWithExtraData
            )

            is WithSearchTerm.Suggestion -> Suggestion(
                searchResultQuery.searchTerm,
                searchResultQuery.query,
                item,
                pageOffset,
                position,
                searchResultQuery.searchResultQueryWithExtraData
            )
        }
    }
}
