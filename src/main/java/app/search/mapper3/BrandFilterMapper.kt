/*
 * Turns a brand value into a filters-only search query of general origin that holds exactly one
 * filter, built on a dispatcher passed up to BaseMapper.
 */
package app.search.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter

class BrandFilterMapper(
        defaultDispatcher: DefaultDispatcher
): BaseMapper<String, SearchResultQuery.WithOnlyFilters.GeneralOrigin>(defaultDispatcher) {

    override suspend fun mapItem(value: String): SearchResultQuery.WithOnlyFilters.GeneralOrigin {
        // The value is stored unchanged under the context brand key, not the plain brand key.
        val usersDeclaredFilter = SearchFilter(FilterParameterKey.BRAND_FILTER_CONTEXT, value)
        val filters = listOf(usersDeclaredFilter)
        return SearchResultQuery.WithOnlyFilters.GeneralOrigin(
                filters = filters
        )
    }
}
