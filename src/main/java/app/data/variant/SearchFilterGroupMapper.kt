/*
 * Turns a flat filter list into a map from filter key to its distinct values.
 */
package app.data.variant

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter
import kotlinx.coroutines.CoroutineDispatcher

internal class SearchFilterGroupMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<List<SearchFilter>, Map<String, Set<String>>>(
    defaultDispatcher
) {
    /**
     * Example: brand "a", brand " " and color "" give {brand={"a"," "}}. A group survives when it
     * has at least one non-blank value, and then its blank values are kept too. The category path
     * key is always dropped.
     */
    override suspend fun mapItem(item: List<SearchFilter>): Map<String, Set<String>> =
        item.groupBy { filter ->
            filter.filterKey.key
        }.filter { (key, filters) ->
            key != FilterParameterKey.CATEGORY_PATH_FILTER.key && filters.any { filter ->
                !filter.value.isBlank()
            }
        }.mapValues { (_, filters) ->
            filters.map(SearchFilter::value).toSet()
        }
}
