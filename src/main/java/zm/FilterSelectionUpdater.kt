/*
 * Declares filter selection updates as member extensions, so they can only be called inside a
 * scope that implements this interface.
 */
package zm

import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel

interface FilterSelectionUpdater {
    fun FilterUiModel.toggleSelection(): FilterUiModel

    fun List<FilterUiModel>.updateFilterSelectionState(
        filterSelectionUiState: FilterSelectionUiState.Standard.Complete,
        newFilterUiModels: List<FilterUiModel>,
        errorMessage: String,
    ): FilterSelectionUiState.Standard.Complete
}
