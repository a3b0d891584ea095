/*
 * Describes product-variant lists that are reported as list-view tracking parameters. Every kind
 * carries the shown items and their current range. Search results add a total count and optional
 * filters, plus a campaign id, a user query or a suggestion type. Because the hierarchy is sealed,
 * a when expression can cover every kind without an else branch.
 */
package de.galronia.app.domain.tracking.view.model

import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.suggestion.domain.model.SearchSuggestionType

sealed class ProductVariantListView : ListViewTrackingParameters() {
    abstract val currentRange: IntRange
    abstract val items: List<ProductVariant>

    sealed class SearchResults : ProductVariantListView() {
        abstract val totalItemsCount: Int
        // Nullable, so a null value and an empty list remain two distinct states.
        abstract val filters: List<SearchFilter>?

        data class Campaign(
            override val items: List<ProductVariant>,
            override val currentRange: IntRange,
            override val totalItemsCount: Int,
            override val filters: List<SearchFilter>?,
            val campaignId: String,
        ) : SearchResults()

        // Category, Explicit and Suggestion narrow items to ArrayList, so only Campaign accepts
        // any List.
        data class Category(
            override val items: ArrayList<ProductVariant>,
            override val currentRange: IntRange,
            override val totalItemsCount: Int,
            override val filters: List<SearchFilter>?,
        ) : SearchResults()

        data class Explicit(
            override val items: ArrayList<ProductVariant>,
            override val currentRange: IntRange,
            override val totalItemsCount: Int,
            override val filters: List<SearchFilter>?,
            val userQuery: String,
        ) : SearchResults()

        data class Suggestion(
            override val items: ArrayList<ProductVariant>,
            override val currentRange: IntRange,
            override val totalItemsCount: Int,
            override val filters: List<SearchFilter>?,
            val searchSuggestionType: SearchSuggestionType,
            val userQuery: String,
        ) : SearchResults()
    }
}
