/*
 * Routes each filters-screen UI event to the fragment's FilterGroupViewModel, to the
 * FilterSelectionViewModel, to the navigation controller or to the filters-visible flag. Every
 * call first needs an applied query from the search result view model. It then reads the current
 * filters state, and one branch of the when acts on them.
 */
package app.search.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.result.SearchResultFragment
import kotlinx.coroutines.flow.update

internal class FiltersEventHandler(
    @JvmField val `$fragment`: SearchResultFragment,
    @JvmField val `$filtersVisible`: MutableState<Boolean>,
    @JvmField val `$navController`: NavHostController,
    @JvmField val `$selectionViewModel`: FilterSelectionViewModel,
    filtersState: State<FiltersScreenUiState>,
) : (FiltersScreenUiEvent) -> Unit {
    @JvmField
    val `$filtersState`: State<FiltersScreenUiState> = filtersState

    override fun invoke(uiEvent: FiltersScreenUiEvent) {
        // With no applied query the event is dropped entirely, including Cancel and Apply, even
        // though those branches never use the query.
        val searchResultQuery: SearchResultQuery = `$fragment`.getSearchResultViewModel()
            .appliedQuery
            .value ?: return
        val uiState: FiltersScreenUiState = `$filtersState`.value
        val viewModel: FilterGroupViewModel = `$fragment`.filterGroupViewModel
        when (uiEvent) {
            is FiltersScreenUiEvent.FilterGroupClicked -> {
                // The selection view model receives the current filters state and the clicked
                // group before the route changes.
                `$selectionViewModel`.updateFilterSelectionUiState(uiState, uiEvent.value)
                `$navController`.navigate("filter_selection_screen")
            }
            is FiltersScreenUiEvent.CancelClicked -> {
                `$filtersVisible`.value = false
                // Cancel hides the filters and resets the group view model to the initial
                // no-filters state.
                viewModel.uiState.update { FiltersScreenUiState.WithoutFilters.Initial }
            }
            is FiltersScreenUiEvent.RemovedAppliedFilter -> viewModel.onSelectedFilterRemoved(
                uiEvent.selectedFilterUiModel,
                searchResultQuery
            )
            is FiltersScreenUiEvent.ApplyClicked -> viewModel.onApplyClicked()
            FiltersScreenUiEvent.ClearAllAppliedFilters -> viewModel.onClearAllAppliedFilters(searchResultQuery)
            FiltersScreenUiEvent.Retry -> `$selectionViewModel`.onRetry(searchResultQuery)
        }
    }
}
