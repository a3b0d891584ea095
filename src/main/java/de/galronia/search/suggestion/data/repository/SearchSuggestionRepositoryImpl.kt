/*
 * Fetches search suggestions for a query from the remote data source and maps the response DTO
 * into the domain SearchSuggestion, sending any failure through the error mapper before rethrowing
 * it.
 */
package de.galronia.search.suggestion.data.repository

import de.galronia.search.suggestion.domain.model.SearchSuggestion
import app.search.mapper4.SearchErrorMapper
import mapper2.SearchSuggestionMapper
import de.galronia.search.suggestion.data.datasource.RemoteSearchSuggestionDataSource
import suggestions.SearchSuggestionsRepository

class SearchSuggestionRepositoryImpl(
    private val dataSource: RemoteSearchSuggestionDataSource,
    private val searchSuggestionMapper: SearchSuggestionMapper,
    private val searchErrorMapper: SearchErrorMapper,
) :
    SearchSuggestionsRepository {
    override suspend fun getSearchSuggestions(query: String):
        SearchSuggestion = try {
        searchSuggestionMapper.map(dataSource.getSearchSuggestionResponseDto(query))
    } catch (e: Throwable) {
        // Covers failures from both the fetch and the mapping, so callers receive only what
        // searchErrorMapper returns, never the original Throwable.
        throw searchErrorMapper.map(e)
    }
}
