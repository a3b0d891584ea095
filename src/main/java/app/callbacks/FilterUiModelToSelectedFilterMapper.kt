/*
 * Converts a FilterUiModel into a SelectedFilterUiModel. The value and facet group name are copied
 * unchanged, and the label depends on the kind of filter.
 */
package app.callbacks

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import kotlinx.coroutines.CoroutineDispatcher

class FilterUiModelToSelectedFilterMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<FilterUiModel, SelectedFilterUiModel>(defaultDispatcher) {
    override suspend fun mapItem(input: FilterUiModel): SelectedFilterUiModel {
        // Color filters have no label read here, so their value doubles as the label. Text filters
        // use their own label.
        return SelectedFilterUiModel(
            label = when (input) {
                is FilterUiModel.Color -> input.value
                is FilterUiModel.Text -> input.label
            },
            value = input.value,
            facetGroupName = input.facetGroupName
        )
    }
}
