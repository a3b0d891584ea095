/*
 * Hosts the filter navigation, starting on the main filter screen, with a graph that
 * FiltersNavGraph builds from the given indices, states and callbacks.
 */
package Cm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

@Composable
fun FiltersNavHost(
    navController: NavHostController,
    selectedGroupIndex: Int,
    selectedFilterIndex: Int,
    onFiltersScreenUiEvent: (FiltersScreenUiEvent) -> Unit,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    filterGroupUiState: FiltersScreenUiState,
    filterSelectionUiState: FilterSelectionUiState
) {
    // The builder is remembered on the two indices and both UI states only. A new callback
    // instance alone keeps the earlier FiltersNavGraph and the callbacks it captured.
    NavHost(
        navController = navController,
        startDestination = "filter_main_screen",
        builder = remember(
            selectedGroupIndex,
            selectedFilterIndex,
            filterGroupUiState,
            filterSelectionUiState
        ) {
            // A change in any key yields a new FiltersNavGraph instance holding the current
            // values.
            FiltersNavGraph(
                onFiltersScreenUiEvent = onFiltersScreenUiEvent,
                onFilterSelectionUiEvent = onFilterSelectionUiEvent,
                selectedGroupIndex = selectedGroupIndex,
                selectedFilterIndex = selectedFilterIndex,
                filterGroupUiState = filterGroupUiState,
                filterSelectionUiState = filterSelectionUiState
            )
        }
    )
}
