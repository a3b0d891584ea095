package de.galronia.app.search.filter.selection.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import app.pager.CountingPagerState

// Reports the currently shown child page as the selected child.
@Composable
internal fun CombinedFilterSelectionEventEffect(
    onEvent: (FilterSelectionUiEvent) -> Unit,
    listState: CountingPagerState
) {
    // Keyed on the pager state object, so this reports currentPage once per instance; later swipes
    // on the same instance do not re-run it.
    LaunchedEffect(
        key1 = listState,
        block = {
            onEvent(
                FilterSelectionUiEvent.OnChildChanged(
                    index = listState.currentPage
                )
            )
        }
    )
}
