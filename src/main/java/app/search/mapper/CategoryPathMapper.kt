/*
 * Picks one category path value for a search result, or null if none is found, by trying four
 * sources in order with Elvis fallbacks. The fourth source, after those named below, is the
 * redirect's applied context filters. A missing filter group or an empty options list yields null
 * and passes on to the next source.
 */
package app.search.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.search.search.domain.model.SearchFilterGroupName
import de.galronia.search.search.domain.model.SearchResult

internal class CategoryPathMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<SearchResult, String?>(defaultDispatcher) {

    // Takes the first category path from the filters, then the filter context, then the redirect's applied filters.
    override suspend fun mapItem(searchResult: SearchResult) =
        searchResult.searchParams.filters
            ?.find { it.name == SearchFilterGroupName.CATEGORY_PATH }
            ?.options?.map { it.value }?.firstOrNull()
            ?: searchResult.searchParams.filterContext
                ?.find { it.name == SearchFilterGroupName.CATEGORY_PATH }
                ?.options?.map { it.value }?.firstOrNull()
            ?: searchResult.redirect?.appliedParams?.filters?.categoryPathFilter?.map { it.value }?.firstOrNull()
            ?: searchResult.redirect?.appliedParams?.contextFilters?.categoryPathFilter?.map { it.value }?.firstOrNull()
}
