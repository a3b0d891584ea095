/*
 * Applies a search term to complete filter-selection states, narrowing which text filters are
 * visible without changing their selection. Standard states go straight to filterBySearchTerm,
 * while combined states run it over each child and record the term on the parent. Hidden and
 * loading states make doReduce throw IllegalStateException.
 */
package app.filter.reducer

import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import de.galronia.app.domain.Reducer
import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import kotlinx.coroutines.CoroutineDispatcher

class SearchTermFilterReducer(defaultDispatcher: CoroutineDispatcher) : Reducer<FilterSelectionUiState, String>(defaultDispatcher) {

    override suspend fun doReduce(
        state: FilterSelectionUiState,
        input: String,
    ): FilterSelectionUiState = when (state) {
        FilterSelectionUiState.Hidden,
        is FilterSelectionUiState.Standard.Loading,
        is FilterSelectionUiState.Combined.Loading -> error("Invalid state ${state::class.java} for FilterSelectionUiStateWithSearchTermReducer")
        is FilterSelectionUiState.Combined.Complete -> {
            // The term is applied to all children, so switching the selected child later shows a
            // list that is already filtered.
            val children = state
                .children
                .mapValues { mapEntry ->
                    mapEntry.value.map { childState -> filterBySearchTerm(state = childState, searchTerm = input) }.toImmutableList()
                }.toImmutableMap()
            // visibleChildFilterSelectionUiStates is looked up in the new map, which keeps it
            // consistent with children.
            state.copy(
                searchTerm = input,
                visibleChildFilterSelectionUiStates = children.get(state.selectedChild.value),
                children = children
            )
        }
        is FilterSelectionUiState.Standard.Complete -> filterBySearchTerm(state = state, searchTerm = input)
    }

    companion object {
        /**
         * Sits in the companion so it can be called without a reducer instance; it builds a fresh
         * Standard.Complete that copies every field except selectedFilterUiModel.
         */
        fun filterBySearchTerm(
            state: FilterSelectionUiState.Standard.Complete,
            searchTerm: String,
        ): FilterSelectionUiState.Standard.Complete {
            val immutilist = state.selectedFilterUiModel.filterUiModels
            // Only FilterUiModel.Text entries survive, and any other model type is dropped from
            // both the full and the visible list of the result.
            val textFilterUiModels = immutilist.filterIsInstance<FilterUiModel.Text>()

            val newStuff = FilterSelectionUiModel.Text.WithSearch(
                filterUiModels = textFilterUiModels.toImmutableList(),
                searchTerm = searchTerm,
                visibleFilterUiModels = textFilterUiModels.filter { filterUiModel ->
                    filterUiModel.value.contains(searchTerm, ignoreCase = true)
                }.toImmutableList(),
            )
            return FilterSelectionUiState.Standard.Complete(
                title = state.title,
                isSubmissionEnabled = state.isSubmissionEnabled,
                isClearSelectedFiltersEnabled = state.isClearSelectedFiltersEnabled,
                filterGroupUiModel = state.filterGroupUiModel,
                originalFilterSelectionUiModel = state.originalFilterSelectionUiModel,
                value = state.value,
                selectedFilterUiModel = newStuff
            )
        }
    }
}
