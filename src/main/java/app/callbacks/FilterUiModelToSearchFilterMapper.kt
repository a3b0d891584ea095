/*
 * Maps a FilterUiModel to a SearchFilter by passing its value and facet group name to the shared
 * toSearchFilter default from SearchFilterMapping. All the key lookup rules stay in that
 * interface.
 */
package app.callbacks

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.search.search.domain.model.SearchFilter
import kotlinx.coroutines.CoroutineDispatcher

class FilterUiModelToSearchFilterMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<FilterUiModel, SearchFilter>(defaultDispatcher), SearchFilterMapping {

    override suspend fun mapItem(filterUiModel: FilterUiModel): SearchFilter =
        toSearchFilter(
            value = filterUiModel.value,
            facetGroupName = filterUiModel.facetGroupName
        )
}
