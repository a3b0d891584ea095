/*
 * Counts the selected filter options in search parameters, leaving out the category path group.
 * For example, groups holding 2 and 3 options plus a category path group with 1 give 5. Null
 * filters or a total of 0 give null.
 */
package app.search.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.search.search.domain.model.SearchFilterGroupName
import de.galronia.search.search.domain.model.SearchParams
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class FilterOptionCountMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<SearchParams, Int?>(defaultDispatcher) {

    override suspend fun mapItem(input: SearchParams) =
        input.filters?.filter {
            it.name != SearchFilterGroupName.CATEGORY_PATH
        }?.sumOf { it.options.size }?.takeIf { it != 0 }
}
