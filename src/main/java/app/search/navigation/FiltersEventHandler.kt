package app.search.navigation

import androidx.navigation.NavController
import O3.M_2
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.result.SearchResultFragment
import j0.L0_2
import j0.a0_2
import kotlinx.coroutines.flow.update

/**
 * Routes filter screen events to the fragment's filter group view model and the selection view
 * model.
 */
class FiltersEventHandler(
    @JvmField val `$fragment`: SearchResultFragment,
    @JvmField val `$filtersVisible`: a0_2<Boolean>,
    @JvmField val `$navController`: M_2,
    @JvmField val `$selectionViewModel`: FilterSelectionViewModel,
    filtersState: a0_2<FiltersScreenUiState>,
) : (FiltersScreenUiEvent) -> Unit {
    @JvmField
    val `$filtersState`: L0_2<FiltersScreenUiState> = filtersState

    override fun invoke(uiEvent: FiltersScreenUiEvent) {
        // With no current query every event is dropped, including CancelClicked, so the sheet
        // stays visible.
        val searchResultQuery: SearchResultQuery = `$fragment`.searchResultViewModel
            .queryHolder
            .currentQuery
            .value ?: return
        val uiState: FiltersScreenUiState = `$filtersState`.value
        val viewModel: FilterGroupViewModel = `$fragment`.filterGroupViewModel
        when (uiEvent) {
            is FiltersScreenUiEvent.FilterGroupClicked -> {
                // The group is selected against the state read above, before navigation, so the
                // selection screen starts from that snapshot.
                `$selectionViewModel`.selectFilterGroup(uiState, uiEvent.filterGroup)
                NavController.d(`$navController`, "filter_selection_screen")
            }
            is FiltersScreenUiEvent.CancelClicked -> {
                // Hiding the sheet and resetting to WithoutFilters.Initial together means the next
                // opening starts from the initial state.
                `$filtersVisible`.value = false
                viewModel.mutableUiState.update { FiltersScreenUiState.WithoutFilters.Initial }
            }
            is FiltersScreenUiEvent.RemovedAppliedFilter -> viewModel.removeAppliedFilter(
                uiEvent.filter,
                searchResultQuery
            )
            is FiltersScreenUiEvent.ApplyClicked -> viewModel.applyFilters()
            FiltersScreenUiEvent.ClearAllAppliedFilters -> viewModel.clearAllAppliedFilters(searchResultQuery)
            FiltersScreenUiEvent.Retry -> `$selectionViewModel`.retry(searchResultQuery)
        }
    }
}
