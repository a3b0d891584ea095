/*
 * Builds the filter bottom sheet by collecting the fragment's filter-group state and the selection
 * view model's state, then handing both to FiltersNavHost together with two event handlers. User
 * events go to the view models, which answer through two effect flows. The collectors for those
 * flows update the fragment's filter-group and search-result view models and pop the sheet's own
 * navigation stack. The shared `loadingState` is cleared once applied filters have been written
 * into the search query.
 */
package app.search.navigation

import Cm.FiltersNavHost
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.model.FilterGroupEvent
import de.galronia.app.search.filter.model.SelectedFiltersEffect
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import kotlinx.coroutines.flow.update
import logging.Logger

/**
 * `sectionIndex` and `itemIndex` go unchanged to FiltersNavHost, and `sheetCallbacks` is the
 * navigation controller that both the close event and the selection effects pop.
 */
@Composable
internal fun FilterSheetContent(
    bottomPadding: Dp,
    fragment: SearchResultFragment,
    viewModel: FilterSelectionViewModel,
    sheetCallbacks: NavHostController,
    sectionIndex: Int,
    itemIndex: Int,
    loadingState: MutableState<Boolean>,
) {
    Column(Modifier.padding(bottom = bottomPadding)) {
        // collectAsState recomposes on each emission, and the `.value` reads passed to
        // FiltersNavHost are what redraw the sheet.
        val filtersState = fragment.filterGroupViewModel.uiStateFlow.collectAsState()
        val selectionState = viewModel.readOnlyUiStateFlow.collectAsState()
        // remember without keys builds the handler once, so it keeps the first fragment, view
        // model, controller and states even if later recompositions pass different ones.
        val onFilterGroupEvent = remember {
            FiltersEventHandler(fragment, loadingState, sheetCallbacks, viewModel, filtersState)
        }
        // Only `fragment` and `sheetCallbacks` are keys, so a new `viewModel` alone does not
        // rebuild this lambda, and it keeps calling the first one.
        val onSelectionEvent: (FilterSelectionUiEvent) -> Unit = remember(fragment, sheetCallbacks) {
            { event ->
                when (event) {
                    is FilterSelectionUiEvent.ToggleFilterSelection -> viewModel.onFilterSelected(event.filterUiModel)
                    FilterSelectionUiEvent.ClearAllAppliedFilters -> viewModel.onClearAllAppliedFilters()
                    FilterSelectionUiEvent.ApplyFilterSelection -> viewModel.handleApplyFilterSelection()
                    // Closing pops the sheet's navigation stack without telling the view model.
                    FilterSelectionUiEvent.CloseFilterSelection -> sheetCallbacks.popBackStack()
                    is FilterSelectionUiEvent.SearchTermTyped -> viewModel.onSearchFiltersTermTyped(event.searchTerm)
                    is FilterSelectionUiEvent.OnChildChanged -> viewModel.onChildIndexChanged(event.index)
                }
            }
        }
        // A group's applied selection updates the filter screen (which counts the new results)
        // and goes back to it.
        viewModel.selectionFlow.collectAsLaunchedEffect { effect ->
            val query = fragment.getSearchResultViewModel().appliedQuery.value ?: return@collectAsLaunchedEffect
            // A null applied query returns early, so neither branch runs and the sheet is not
            // popped for that effect.
            when (effect) {
                is SelectedFiltersEffect.UpdateSelectedFilters -> fragment.filterGroupViewModel.updateSelectedFilters(effect, query)
                is SelectedFiltersEffect.Retry -> fragment.filterGroupViewModel.onRetryClicked(
                    effect.currentSearchQuery,
                    effect.updatedFacetGroupUiModelAndSelectedFilterUiModels,
                    effect.selectedGroupUiModel,
                )
            }
            // This runs after either branch, once for each collected effect.
            sheetCallbacks.popBackStack()
        }
        // Applying the filters reloads the results from page 1 with them and closes the sheet.
        fragment.filterGroupViewModel.effectFlow.collectAsLaunchedEffect { event ->
            val model = fragment.getSearchResultViewModel()
            // Only ApplySearchFilters is acted on here; any other event passes without effect.
            when (event) {
                is FilterGroupEvent.ApplySearchFilters -> {
                    // Resetting to Empty.Initial first clears the old results before the query
                    // that triggers the reload changes.
                    model.uiState.update { SearchResultUiState.Empty.Initial }
                    model.appliedQuery.update { query ->
                        runCatching {
                            // With no query, the thrown failure is logged and getOrDefault keeps
                            // the null, so no reload is started.
                            requireNotNull(query) { "Updating search filters without a query" }
                        }.mapCatching { currentQuery ->
                            model.copyQuery(currentQuery, page = 1, filters = event.searchFilters)
                        }.onFailure {
                            Logger.e(it, "Couldn't update Search filters!")
                        }.getOrDefault(query)
                    }
                    // This is cleared whether the query update succeeded or failed.
                    loadingState.value = false
                }
            }
        }
        // The `.value` reads tie this call's recomposition to both collected states.
        FiltersNavHost(
            sheetCallbacks,
            sectionIndex,
            itemIndex,
            onFilterGroupEvent,
            onSelectionEvent,
            filtersState.value,
            selectionState.value,
        )
    }
}
