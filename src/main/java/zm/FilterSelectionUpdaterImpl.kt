/*
 * Implements filter selection updates by copying the immutable UI models instead of changing them.
 * updateFilterSelectionState derives the submit and clear flags from the new models and rebuilds
 * the selected section through retainVisibleSelectedFilters. Any throwable raised there is logged
 * with the given message, and the state that was passed in comes back unchanged.
 */
package zm

import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import kotlinx.collections.immutable.toImmutableList

class FilterSelectionUpdaterImpl : FilterSelectionUpdater {
    /**
     * Replaces the section's models with the new models of its own kind, so Color sections drop
     * Text models and Text sections drop Color ones. Empty is returned as is.
     */
    private fun FilterSelectionUiModel.retainVisibleSelectedFilters(newFilterUiModels: List<FilterUiModel>): FilterSelectionUiModel = when (this) {
        is FilterSelectionUiModel.Color -> copy(
            filterUiModels = newFilterUiModels.filterIsInstance<FilterUiModel.Color>().toImmutableList(),
        )

        is FilterSelectionUiModel.Text -> this.run {
            val filterUiModelsImpl = newFilterUiModels.filterIsInstance<FilterUiModel.Text>().toImmutableList()
            when (this) {
                is FilterSelectionUiModel.Text.WithoutSearch -> copy(filterUiModels = filterUiModelsImpl)
                is FilterSelectionUiModel.Text.WithSearch -> {
                    // Only models whose value is visible in the current search stay visible
                    val visibleFilterValues = this.visibleFilterUiModels.map(FilterUiModel::value)
                    // Example: visible values a and b with new Text models a and c leave only a
                    // visible, so values that were hidden stay hidden.
                    val retainedVisibleFilterUiModels = filterUiModelsImpl.filter { it.value in visibleFilterValues }
                    copy(filterUiModels = filterUiModelsImpl, visibleFilterUiModels = (retainedVisibleFilterUiModels).toImmutableList())
                }
            }
        }

        FilterSelectionUiModel.Empty -> this.run { this }
    }

    override fun FilterUiModel.toggleSelection(): FilterUiModel = when (this) {
        is FilterUiModel.Color.WithBrush -> copy(isSelected = !isSelected)
        is FilterUiModel.Color.WithUrl -> copy(isSelected = !isSelected)
        is FilterUiModel.Text -> copy(isSelected = !isSelected)
    }

    override fun List<FilterUiModel>.updateFilterSelectionState(
        filterSelectionUiState: FilterSelectionUiState.Standard.Complete,
        newFilterUiModels: List<FilterUiModel>,
        errorMessage: String,
    ): FilterSelectionUiState.Standard.Complete = try {
        with(filterSelectionUiState) {
            val originalFilterUiModels = originalFilterSelectionUiModel.filterUiModels
            // Clearing is offered only when at least one new model is selected, and an empty list
            // turns it off.
            val clearSelectedFilterEnabled = newFilterUiModels.count(FilterUiModel::isSelected) > 0
            // List equality compares the elements in order, so selecting a filter and then
            // deselecting it matches the original list again and turns submission off.
            copy(
                isSubmissionEnabled = newFilterUiModels != originalFilterUiModels,
                isClearSelectedFiltersEnabled = clearSelectedFilterEnabled,
                selectedFilterUiModel = selectedFilterUiModel.retainVisibleSelectedFilters((newFilterUiModels).toImmutableList()),
            )
        }
    } catch (throwable: Throwable) {
        timber.log.Timber.e(throwable, errorMessage)
        filterSelectionUiState
    }
}
