/*
 * Shows the search result screen's two bottom sheets from visibility flags that the caller owns.
 * renderSearchResults checks each flag and wraps the matching content in renderFilterSheet, which
 * draws a ModalBottomSheet on the shared SheetState. A swipe-away or outside tap resets that
 * sheet's own flag and then calls onBack, so the next recomposition drops the sheet.
 */
package de.galronia.app.search.result

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import de.galronia.app.search.filter.FilterSelectionViewModel
import app.search.navigation.FilterSheetContent
import de.galronia.app.search.result.model.SearchResultUiState
import app.compose.lambdas2.SortSheet
import org.koin.androidx.compose.koinViewModel

/*
 * SearchResultFragment's filter and sort sheets (split off the fragment): the filter sheet holds
 * the filters nav host (FilterSheetContent), the sort sheet the sort options.
 */
internal object SearchResultFilterSheet {
    /**
     * Both sheets share sheetState and onBack. Each flag is checked on its own, so if both are
     * true at once, both sheets are composed.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderSearchResults(
        fragment: SearchResultFragment,
        filterSheetVisible: MutableState<Boolean>,
        searchSheetVisible: MutableState<Boolean>,
        sheetState: SheetState,
        state: SearchResultUiState,
        navHost: NavHostController,
        columns: Int,
        spacing: Int,
        model: FilterSelectionViewModel = koinViewModel(),
        onSortSelected: (de.galronia.search.search.domain.model.SortingType) -> Unit,
        onBack: () -> Unit,
    ) {

        // With 0 columns, the filter sheet and its content get 24 dp of top padding; any other
        // count, e.g. 2, gives 0 dp. The sort sheet never gets this padding.
        val topPadding = if (columns == 0) 24.dp else 0.dp

        if (filterSheetVisible.value) {
            sheetState.renderFilterSheet(
                filterSheetVisible,
                onBack,
                Modifier.padding(top = topPadding)
            ) {
                // Gets the same flag that gates this sheet and the same top padding as the sheet's
                // modifier.
                FilterSheetContent(
                    topPadding,
                    fragment,
                    model,
                    navHost,
                    columns,
                    spacing,
                    filterSheetVisible
                )
            }
        }

        // Only WithResults carries sort options; choosing one closes the sheet.
        if (searchSheetVisible.value && state is SearchResultUiState.WithResults) {
            sheetState.renderFilterSheet(
                searchSheetVisible,
                onBack
            ) {
                SortSheet(
                    onSortSelected,
                    { searchSheetVisible.value = false },
                    state.searchResultsUiModel.sortingUiModels,
                    state.searchResultsUiModel.appliedSortingUiModel,
                )
            }
        }
    }

    /**
     * The flag may be null, in which case only onDismiss runs. Otherwise the flag is cleared
     * before onDismiss runs, so the callback already sees it as false.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SheetState.renderFilterSheet(
        visible: MutableState<Boolean>?,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // The sheet's width is capped at 560 dp and no drag handle is drawn.
        ModalBottomSheet(
            onDismissRequest = {
                visible?.value = false
                onDismiss()
            },
            sheetState = this,
            modifier = modifier,
            sheetMaxWidth = 560.dp,
            dragHandle = null
        ) {
            content()
        }
    }
}
