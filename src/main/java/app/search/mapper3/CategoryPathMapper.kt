/*
 * Turns a category path value into a filters-only search query of general origin that holds
 * exactly one category path filter.
 */
package app.search.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter

class CategoryPathMapper(
        defaultDispatcher: DefaultDispatcher
) : BaseMapper<String, SearchResultQuery.WithOnlyFilters.GeneralOrigin>(defaultDispatcher) {

    override suspend fun mapItem(value: String): SearchResultQuery.WithOnlyFilters.GeneralOrigin {
        // Unlike BrandFilterMapper, this uses the plain, non-context category path key, and the
        // value is passed unchanged.
        return SearchResultQuery.WithOnlyFilters.GeneralOrigin(
                filters = listOf(
                        SearchFilter(FilterParameterKey.CATEGORY_PATH_FILTER, value)
                )
        )
    }

}
