/*
 * Registers the two filter destinations on a NavGraphBuilder: the main filter screen and the
 * filter selection screen. It holds the state and callbacks captured by FiltersNavHost. When
 * NavHost invokes it as the builder, it gives each screen its state and a remembered type 0 event
 * mapper that casts untyped values back to that screen's event type.
 */
package Cm

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.galronia.app.search.filter.compose.FiltersScreen
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.selection.compose.FilterSelectionContent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

class FiltersNavGraph(
    private val onFiltersScreenUiEvent: (FiltersScreenUiEvent) -> Unit,
    private val onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    private val selectedGroupIndex: Int,
    private val selectedFilterIndex: Int,
    private val filterGroupUiState: FiltersScreenUiState,
    private val filterSelectionUiState: FilterSelectionUiState
) : (NavGraphBuilder) -> Unit {
    /**
     * The suppression covers casting the typed callbacks to (Any) -> Unit; each mapper of type 0
     * casts every value back to the callback's own event type before calling it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        navGraphBuilder: NavGraphBuilder
    ) {
        // This route must equal the startDestination string in FiltersNavHost, or the host has no
        // start screen.
        navGraphBuilder.composable(
            route = "filter_main_screen"
        ) {
            // screenHeight is read in dp from the current configuration, and topOffset is fixed at
            // 0.
            FiltersScreen(
                filtersScreenUiState = filterGroupUiState,
                screenHeight = LocalConfiguration.current.screenHeightDp,
                topOffset = 0,
                onFiltersScreenUiEvent = remember(onFiltersScreenUiEvent) {
                    // Keyed on the callback, so a new mapper is built only when a different
                    // callback instance arrives.
                    FiltersScreenEventMapper(0, onFiltersScreenUiEvent as (Any) -> Unit)
                }
            )
        }
        navGraphBuilder.composable(
            route = "filter_selection_screen"
        ) {
            // selectedGroupIndex and selectedFilterIndex are passed as the width and height size
            // classes as they stand.
            FilterSelectionContent(
                filterSelectionUiState = filterSelectionUiState,
                widthSizeClass = selectedGroupIndex,
                heightSizeClass = selectedFilterIndex,
                onFilterSelectionUiEvent = remember(onFilterSelectionUiEvent) {
                    FilterSelectionEventMapper(0, onFilterSelectionUiEvent as (Any) -> Unit)
                }
            )
        }
    }
}
