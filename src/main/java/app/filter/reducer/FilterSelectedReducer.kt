/*
 * Applies a picked filter model to a filter-selection UI state on the Reducer base, running on the
 * given dispatcher. Selection-helper calls are delegated to the injected FilterSelectionUpdater.
 * Only complete states can be reduced: a standard state has the model toggled directly, and a
 * combined state does this for every child list and recomputes its flags.
 */
package app.filter.reducer

import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import zm.FilterSelectionUpdater
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

class FilterSelectedReducer(
    defaultDispatcher: CoroutineDispatcher,
    val filterSelectionUiStateHelperDelegate: FilterSelectionUpdater,
) : Reducer<FilterSelectionUiState, FilterUiModel>(defaultDispatcher),
    FilterSelectionUpdater by filterSelectionUiStateHelperDelegate {

    override suspend fun doReduce(
        state: FilterSelectionUiState,
        input: FilterUiModel,
    ): FilterSelectionUiState {
        val model = input
        // Hidden and Loading states throw an IllegalStateException via error(), because there is
        // no selection to change.
        return when (state) {
            FilterSelectionUiState.Hidden,
            is FilterSelectionUiState.Standard.Loading,
            is FilterSelectionUiState.Combined.Loading,
                -> error("Invalid state ${state::class.java} for FilterSelectionUiStateWithSelectedFilterReducer")

            is FilterSelectionUiState.Standard.Complete -> state.selectFilter(model = model)
            is FilterSelectionUiState.Combined.Complete -> {
                // Every standard state in every child group gets the same model applied.
                val updatedStandardCombinedFilter = state.children.mapValues { entry ->
                    entry.value.map { standardState ->
                        standardState.selectFilter(model = model)
                    }.toImmutableList()
                }.toImmutableMap()
                // Submission is enabled if at least one child anywhere allows it. The same rule
                // holds for clearing.
                val isSubmissionEnabled = updatedStandardCombinedFilter.values.flatten().any {
                    it.isSubmissionEnabled
                }

                val isClearSelectedFiltersEnabled = updatedStandardCombinedFilter.values.flatten().any {
                    it.isClearSelectedFiltersEnabled
                }
                state.copy(
                    isClearSelectedFiltersEnabled = isClearSelectedFiltersEnabled,
                    isSubmissionEnabled = isSubmissionEnabled,
                    children = updatedStandardCombinedFilter,
                    visibleChildFilterSelectionUiStates = updatedStandardCombinedFilter[state.selectedChild.value],
                )
            }
        }
    }

    fun FilterSelectionUiState.Standard.Complete.selectFilter(model: FilterUiModel): FilterSelectionUiState.Standard.Complete {
        val filters = selectedFilterUiModel.filterUiModels

        // Every entry equal to the model is toggled. When none matches, the unchanged list still
        // goes through updateFilterSelectionState.
        return if (filters.any { it == model }) {
            val newFilterUiModels = filters.map { if (it == model) it.toggleSelection() else it }
            filters.updateFilterSelectionState(
                filterSelectionUiState = this,
                newFilterUiModels = newFilterUiModels,
                errorMessage = "Couldn't handle onFilterSelected",
            )
        } else {
            filters.updateFilterSelectionState(this, filters, "Couldn't handle onFilterSelected")
        }
    }
}
