/*
 * Hands a chosen suggestion, together with the text typed before it was picked, to the search
 * history repository to cache a result query.
 */
package de.galronia.app.domain.search.usecase

import de.galronia.search.suggestion.domain.model.SuggestionItem
import app.domain.search.SearchHistoryRepository

class CacheSearchResultQueryFromSuggestionItemUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(suggestionItemAndTypedTerm: SuggestionItemAndTypedTerm) {
        searchRepository.cacheSearchResultQueryFromSuggestionItem(
            suggestionItemAndTypedTerm.suggestionItem,
            suggestionItemAndTypedTerm.typedTerm
        )
    }

    /**
     * Bundles both inputs so that execute takes a single argument.
     */
    data class SuggestionItemAndTypedTerm(val suggestionItem: SuggestionItem, val typedTerm: String)
}
