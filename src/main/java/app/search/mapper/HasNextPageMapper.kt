/*
 * Decides whether a search result has a further page after the current one.
 */
package app.search.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.search.search.domain.model.SearchResult
import kotlin.math.ceil

internal class HasNextPageMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<SearchResult, Boolean>(defaultDispatcher) {

    override suspend fun mapItem(searchResult: SearchResult): Boolean {
        val itemsPerPage = searchResult.searchParams.size
        // Rounds up so a partial last page counts: 45 hits at size 20 give 3 pages, so page 2
        // yields true and page 3 yields false.
        val lastPageIndex = ceil(searchResult.totalHits.toDouble() / itemsPerPage).toInt()
        return searchResult.searchParams.page < lastPageIndex
    }
}
