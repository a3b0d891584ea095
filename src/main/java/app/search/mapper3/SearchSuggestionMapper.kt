/*
 * Builds a search query from a chosen suggestion and the text the user had typed. Applied redirect
 * parameters supply plain filters, context filters and a campaign id. A campaign id wins outright;
 * otherwise any filter gives a filters-only query, and none gives a plain suggestion search. Each
 * filter group's three lists go through addFilters.
 */
package app.search.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItem
import de.galronia.search.suggestion.domain.model.SuggestionStringFilter

class SearchSuggestionMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<SearchSuggestionMapper.SuggestionItemAndTermTyped, SearchResultQuery>(defaultDispatcher) {
    override suspend fun mapItem(value: SuggestionItemAndTermTyped): SearchResultQuery {
        // The same fixed page size goes into both non-campaign query variants below.
        val brandId = 48
        val suggestionItem = value.suggestionItem
        val redirect = suggestionItem.redirect

        val selectedParams = redirect?.appliedParams
        // Both filter lists are null unless the redirect has applied parameters; with parameters
        // but no matching filter group they are empty lists instead.
        val filters = if (redirect != null && selectedParams != null) {
            buildList<SearchFilter> {
                val filters = selectedParams.filters
                if (filters != null) {
                    addFilters(filters.brandFilter, FilterParameterKey.BRAND_FILTER)
                    addFilters(filters.productLineFilter, FilterParameterKey.PRODUCT_LINE_FILTER)
                    addFilters(filters.categoryPathFilter, FilterParameterKey.CATEGORY_PATH_FILTER)
                }
            }
        } else null
        val contextFilters = if (redirect != null && selectedParams != null) {
            buildList<SearchFilter> {
                val contextFilters = selectedParams.contextFilters
                if (contextFilters != null) {
                    addFilters(contextFilters.brandFilter, FilterParameterKey.BRAND_FILTER_CONTEXT)
                    addFilters(contextFilters.productLineFilter, FilterParameterKey.PRODUCT_LINE_FILTER_CONTEXT)
                    addFilters(contextFilters.categoryPathFilter, FilterParameterKey.CATEGORY_PATH_FILTER_CONTEXT)
                }
            }
        } else null

        val campaignId = if (redirect != null && selectedParams != null) {
            selectedParams.campaignId
        } else null

        // A custom suggestion may carry its real type name in the redirect (matched case-insensitively).
        val suggestionType = redirect?.type?.takeIf {
            // A non-custom item, a missing redirect type or a name that matches no entry all fall
            // back to the item's own type.
            suggestionItem.type == SearchSuggestionType.CUSTOM
        }?.let { typeName ->
            SearchSuggestionType.entries.firstOrNull { it.name.equals(typeName, ignoreCase = true) }
        } ?: suggestionItem.type

        // With a campaign id only the plain filters go along; context filters, type, search term
        // and paging are dropped.
        if (campaignId != null) {
            return SearchResultQuery.WithCampaignId(
                campaignId = campaignId,
                filters = filters
            )
        }
        // Any non-empty list, plain or context, selects this variant; for example, one context
        // brand filter and no plain filters still lands here.
        return if (!filters.isNullOrEmpty() || !contextFilters.isNullOrEmpty()) {
            SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin(
                page = 1,
                size = brandId,
                sort = null,
                searchSuggestionType = suggestionType,
                searchTerm = suggestionItem.text,
                termTyped = value.termTyped,
                filters = filters,
                filtersContext = contextFilters
            )
        } else {
            // Here both lists are null or empty, so filters passes through as null or empty and
            // the context is dropped.
            SearchResultQuery.WithSearchTerm.Suggestion(
                page = 1,
                size = brandId,
                sort = null,
                searchSuggestionType = suggestionType,
                searchTerm = suggestionItem.text,
                termTyped = value.termTyped,
                filters = filters,
                filtersContext = null
            )
        }
    }

    /**
     * Pairs the chosen suggestion with the typed text, which every non-campaign query carries as
     * termTyped.
     */
    data class SuggestionItemAndTermTyped(
        val suggestionItem: SuggestionItem,
        val termTyped: String
    )

    private companion object {

        /**
         * Appends one filter per entry of original under the given key, keeping order; an empty
         * list adds nothing.
         */
        fun MutableList<SearchFilter>.addFilters(
            original: List<SuggestionStringFilter>,
            key: FilterParameterKey
        ) {
            original.mapTo(this) {
                SearchFilter(key, it.value)
            }
        }
    }
}
