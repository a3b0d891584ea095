package app.callbacks

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.search.search.domain.model.SearchFilter

internal class SelectedFilterMapper(dispatcherProvider: app.mapper3.B_2) :
    BaseMapper<SelectedFilterUiModel, SearchFilter>(dispatcherProvider), SearchFilterMapping {

    /**
     * The result combines the selected value with the model's facetGroupName.
     */
    override suspend fun mapItem(model: SelectedFilterUiModel): SearchFilter {
        return model.value.toSearchFilter(model.facetGroupName)
    }
}
