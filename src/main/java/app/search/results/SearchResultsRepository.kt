/*
 * Declares publishing a single search result and a suspending fetch by id and query that returns
 * nothing.
 */
package app.search.results

import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.SearchResult

interface SearchResultsRepository {
    fun publishResult(result: SearchResult)

    suspend fun fetchResults(
        id: Long,
        query: SearchResultQuery,
    )
}
