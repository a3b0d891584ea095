/*
 * Switches which child of a combined filter selection is shown, based on an integer index. Only
 * Combined.Complete is accepted, and every other state throws IllegalStateException.
 */
package app.filter.reducer

import de.galronia.app.domain.Reducer
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import kotlinx.coroutines.CoroutineDispatcher

class SelectedChildFilterReducer(defaultDispatcher: CoroutineDispatcher) : Reducer<FilterSelectionUiState, Int>(defaultDispatcher) {
    override suspend fun doReduce(state: FilterSelectionUiState, input: Int): FilterSelectionUiState = when (state) {
        FilterSelectionUiState.Hidden,
        is FilterSelectionUiState.Combined.Loading,
        is FilterSelectionUiState.Standard.Loading,
        is FilterSelectionUiState.Standard.Complete -> error("Invalid state ${state::class.java} for FilterSelectionUiModelWithSelectedChildReducer")
        is FilterSelectionUiState.Combined.Complete -> {
            // Index 0 maps to WOMEN and any other value, including 1, 5 or -1, maps to MEN, while
            // the raw index is stored unchanged in the IndexedValue.
            val selectedChild = when (input) {
                0 -> FilterGroupUiModel.Combined.Gender.WOMEN
                else -> FilterGroupUiModel.Combined.Gender.MEN
            }

            state.copy(
                selectedChild = IndexedValue(
                    index = input,
                    value = selectedChild
                ),
                visibleChildFilterSelectionUiStates = state.children.get(selectedChild)
            )
        }
    }
}
