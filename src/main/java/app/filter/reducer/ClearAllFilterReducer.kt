/*
 * Clears every selected filter in a complete filter-selection state, reducing on the dispatcher
 * given to the Reducer base. doReduce picks the state shape, and both shapes funnel through
 * clearAllStandardFilters, which toggles the selected models and hands the old and new lists to
 * updateFilterSelectionState, supplied by the FilterSelectionUpdater delegate. Hidden and loading
 * states are rejected.
 */
package app.filter.reducer

import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import zm.FilterSelectionUpdater
import de.galronia.app.domain.Reducer
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import kotlinx.coroutines.CoroutineDispatcher

class ClearAllFilterReducer(
    defaultDispatcher: CoroutineDispatcher,
    private val filterSelectionUiStateHelperDelegate: FilterSelectionUpdater
) : Reducer<FilterSelectionUiState, Unit>(defaultDispatcher), FilterSelectionUpdater by filterSelectionUiStateHelperDelegate {
    override suspend fun doReduce(state: FilterSelectionUiState, input: Unit): FilterSelectionUiState = when (state) {
        // Kotlin's error() throws IllegalStateException, so this reducer must only be dispatched
        // once the state is complete.
        FilterSelectionUiState.Hidden,
        is FilterSelectionUiState.Combined.Loading,
        is FilterSelectionUiState.Standard.Loading -> error("Invalid state ${state::class.java} for FilterSelectionUiStateWithOnClearAllReducer")
        is FilterSelectionUiState.Combined.Complete -> {
            // Every child list under every map key is cleared, not only the visible one.
            val children = state.children.mapValues {
                it.value.map { childState ->
                    clearAllStandardFilters(state = childState)
                }.toImmutableList()
            }.toImmutableMap()
            // Visible children are re-read from the rebuilt map under the selected child's key so
            // they match the cleared copies; a missing key yields null.
            state.copy(
                isSubmissionEnabled = true,
                isClearSelectedFiltersEnabled = false,
                children = children,
                visibleChildFilterSelectionUiStates = children[state.selectedChild.value]
            )
        }
        is FilterSelectionUiState.Standard.Complete -> clearAllStandardFilters(state = state)
    }

    private fun clearAllStandardFilters(state: FilterSelectionUiState.Standard.Complete): FilterSelectionUiState.Standard.Complete {
        val immutilist = state.selectedFilterUiModel.filterUiModels
        // Only selected models are toggled: with A selected, B not and C selected, A and C become
        // unselected and B passes through unchanged.
        val updatedFilterUiModels = immutilist.map { filterUiModel ->
            when (filterUiModel.isSelected) {
                true -> filterUiModel.toggleSelection()
                else -> filterUiModel
            }
        }

        return immutilist.updateFilterSelectionState(
            filterSelectionUiState = state,
            newFilterUiModels = updatedFilterUiModels,
            errorMessage = "Couldn't handle onClearAllAppliedFilters",
        )
    }
}
