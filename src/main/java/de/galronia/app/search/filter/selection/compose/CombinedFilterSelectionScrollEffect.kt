/*
 * Whenever the combined state changes, this jumps the pager without animation to the selected
 * child's index, so the shown page follows the state.
 */
package de.galronia.app.search.filter.selection.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

// Keeps the pager on the page of the currently selected child filter.
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CombinedFilterSelectionScrollEffect(
    state: FilterSelectionUiState.Combined,
    pagerState: PagerState
) {
    // Keyed on the whole state, so any new state value re-runs the scroll, even when the selected
    // index is unchanged.
    LaunchedEffect(
        key1 = state,
        block = {
            pagerState.scrollToPage(page = state.selectedChild.index)
        }
    )
}
