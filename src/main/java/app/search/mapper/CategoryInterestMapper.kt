/*
 * Derives audience-tracking category interest from a search query that carries only filters.
 * mapItem picks the category value out of the query's filter list, where both the field and the
 * key depend on the query subtype. It pairs that value with a tracking source. The result is null
 * whenever no category value is present, so callers must handle a missing interest.
 */
package app.search.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import de.galronia.app.search.model.SearchOrigin
import de.galronia.search.search.domain.model.FilterParameterKey
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CategoryInterestMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<
        CategoryInterestMapper.SearchOriginAndSearchResultQueryWithOnlyFilters, AudienceTrackingInformation.CategoryInterest?
        >(defaultDispatcher) {
    data class SearchOriginAndSearchResultQueryWithOnlyFilters(
        val searchOrigin: SearchOrigin,
        val searchResultQuery: SearchResultQuery.WithOnlyFilters
    )

    override suspend fun mapItem(input: SearchOriginAndSearchResultQueryWithOnlyFilters): AudienceTrackingInformation.CategoryInterest? {
        /**
         * The when has no else and its result is returned, so the compiler accepts it only because
         * these two subtypes cover every WithOnlyFilters case.
         */
        return when (val searchResultQuery = input.searchResultQuery) {
            is SearchResultQuery.WithOnlyFilters.GeneralOrigin -> {
                // Only the first CATEGORY_PATH_FILTER entry counts. Null filters, no such entry or
                // a null value all yield null before the origin is looked at.
                searchResultQuery.filters?.firstOrNull {
                    it.filterKey == FilterParameterKey.CATEGORY_PATH_FILTER
                }?.value?.let {
                    // Any origin ordinal other than 0, 3 or 4 throws IllegalArgumentException, but
                    // only when a category value was found, because this runs inside let.
                    AudienceTrackingInformation.CategoryInterest(
                        it,
                        // Origins are matched by their declaration position
                        searchOrigin = when (input.searchOrigin.ordinal) {
                            0 -> AudienceTrackingInformation.CategoryInterest.Source.Home
                            3 -> AudienceTrackingInformation.CategoryInterest.Source.Account
                            4 -> AudienceTrackingInformation.CategoryInterest.Source.SearchTab
                            else -> throw IllegalArgumentException("Unsupported category origin type: ${input.searchOrigin}")
                        }
                    )
                }
            }
            is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> {
                // Suggestion-origin queries read filtersContext with the context key instead. They
                // always report SearchSuggest and ignore input.searchOrigin entirely.
                searchResultQuery.filtersContext?.firstOrNull {
                    it.filterKey == FilterParameterKey.CATEGORY_PATH_FILTER_CONTEXT
                }?.value?.let {
                    AudienceTrackingInformation.CategoryInterest(
                        it,
                        searchOrigin = AudienceTrackingInformation.CategoryInterest.Source.SearchSuggest
                    )
                }
            }
        }
    }
}
