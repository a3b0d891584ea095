/*
 * Models the kinds of search-result requests as a sealed hierarchy: by campaign id, by a search
 * term (typed explicitly or picked from a suggestion), or by filters alone. Every variant carries
 * the page, the page size, the sort order, the active filters and a separate filter-context list.
 * withFilters covers every concrete variant with an exhaustive when and uses each data class's
 * copy, so adding a variant forces a new branch there.
 */
package de.galronia.app.domain.search.result.model

import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SortingType
import de.galronia.search.suggestion.domain.model.SearchSuggestionType

sealed class SearchResultQuery {
    abstract val page: Int
    /**
     * The size is nullable. The variants with defaults start at page 1 with 48 items, while
     * Suggestion and SearchSuggestionsOrigin must be given every value.
     */
    abstract val size: Int?
    abstract val sort: SortingType?
    abstract val filters: List<SearchFilter>?
    abstract val filtersContext: List<SearchFilter>?

    // Returns a copy of this query with the filters replaced, all other values kept.
    fun withFilters(newSearchFilters: List<SearchFilter>): SearchResultQuery =
        when (this) {
            is WithCampaignId -> copy(filters = newSearchFilters)
            is WithSearchTerm.Explicit -> copy(filters = newSearchFilters)
            is WithSearchTerm.Suggestion -> copy(filters = newSearchFilters)
            is WithOnlyFilters.GeneralOrigin -> copy(filters = newSearchFilters)
            is WithOnlyFilters.SearchSuggestionsOrigin -> copy(filters = newSearchFilters)
        }

    data class WithCampaignId(
        val campaignId: String,
        override val page: Int = 1,
        override val size: Int? = 48,
        override val sort: SortingType? = null,
        override val filters: List<SearchFilter>? = null,
        override val filtersContext: List<SearchFilter>? = null,
    ) : SearchResultQuery()

    sealed class WithSearchTerm : SearchResultQuery() {
        abstract val searchTerm: String

        data class Explicit(
            override val page: Int = 1,
            override val size: Int? = 48,
            override val sort: SortingType? = null,
            override val filters: List<SearchFilter>? = null,
            override val filtersContext: List<SearchFilter>? = null,
            override val searchTerm: String,
        ) : WithSearchTerm() {
            /**
             * Lets a lone search term be passed positionally, since the primary constructor's
             * first parameter is page; the result equals the primary constructor with its defaults
             * (page 1, size 48, no sort or filters).
             */
            constructor(
                searchTerm: String,
            ) : this(
                searchTerm = searchTerm,
                page = 1,
                size = 48,
            )
        }

        data class Suggestion(
            override val page: Int,
            override val size: Int?,
            override val sort: SortingType?,
            override val filters: List<SearchFilter>?,
            override val filtersContext: List<SearchFilter>?,
            override val searchTerm: String,
            val termTyped: String,
            val searchSuggestionType: SearchSuggestionType,
        ) : WithSearchTerm()
    }

    /**
     * Queries whose common type holds no search term. SearchSuggestionsOrigin still carries a term
     * and the typed text, but a check for WithSearchTerm does not match it.
     */
    sealed class WithOnlyFilters : SearchResultQuery() {
        data class GeneralOrigin(
            override val page: Int = 1,
            override val size: Int? = 48,
            override val sort: SortingType? = null,
            override val filters: List<SearchFilter>? = null,
            override val filtersContext: List<SearchFilter>? = null,
        ) : WithOnlyFilters()

        data class SearchSuggestionsOrigin(
            val searchTerm: String,
            val termTyped: String,
            val searchSuggestionType: SearchSuggestionType,
            override val page: Int,
            override val size: Int?,
            override val sort: SortingType?,
            override val filters: List<SearchFilter>?,
            override val filtersContext: List<SearchFilter>?,
        ) : WithOnlyFilters()
    }

    companion object
}
