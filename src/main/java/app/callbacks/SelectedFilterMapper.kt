/*
 * Converts a selected filter's UI model into a search filter by passing the model's value and
 * facet group name to toSearchFilter.
 */
package app.callbacks

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.search.search.domain.model.SearchFilter

internal class SelectedFilterMapper(dispatcherProvider: kotlinx.coroutines.CoroutineDispatcher) :
    BaseMapper<SelectedFilterUiModel, SearchFilter>(dispatcherProvider), SearchFilterMapping {

    override suspend fun mapItem(model: SelectedFilterUiModel): SearchFilter {
        return toSearchFilter(model.value, model.facetGroupName)
    }
}
