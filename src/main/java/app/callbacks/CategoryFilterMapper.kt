/*
 * Converts a category filter UI model into a search filter under the category path key, carrying
 * its value over unchanged. Preselected categories are rejected with an IllegalArgumentException
 * before any filter is built.
 */
package app.callbacks

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter

class CategoryFilterMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<CategoryFilterUiModel, SearchFilter>(defaultDispatcher) {

    override suspend fun mapItem(input: CategoryFilterUiModel): SearchFilter {
        if (input.isPreselected) {
            throw IllegalArgumentException()
        }
        return SearchFilter(
            filterKey = FilterParameterKey.CATEGORY_PATH_FILTER,
            value = input.value,
        )
    }
}
