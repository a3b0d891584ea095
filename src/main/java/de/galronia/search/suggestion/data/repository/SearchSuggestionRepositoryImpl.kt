package de.galronia.search.suggestion.data.repository

import de.galronia.search.suggestion.domain.model.SearchSuggestion
import app.search.mapper4.SearchErrorMapper
import mapper2.SearchSuggestionMapper
import remote.RemoteLoader
import repository.SearchSuggestionRepository

class SearchSuggestionRepositoryImpl(
    private val dataSource: RemoteLoader,
    private val searchSuggestionMapper: SearchSuggestionMapper,
    private val searchErrorMapper: SearchErrorMapper,
) :
    SearchSuggestionRepository {
    /**
     * Any failure from loading or from mapping is rethrown as the exception that searchErrorMapper
     * returns, so callers see only mapped errors.
     */
    override suspend fun getSearchSuggestions(query: String):
        SearchSuggestion = try {
        searchSuggestionMapper.map(dataSource.load(query))
    } catch (e: Throwable) {
        throw searchErrorMapper.map(e)
    }
}
