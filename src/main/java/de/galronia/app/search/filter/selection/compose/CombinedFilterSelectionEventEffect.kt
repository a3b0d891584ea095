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
    // Keyed on the pager state object and its settled page, so this reports the page a swipe or
    // scroll settles on, including swipes on the same instance, and no page passed on the way.
    LaunchedEffect(
        key1 = listState,
        key2 = listState.settledPage,
        block = {
            onEvent(
                FilterSelectionUiEvent.OnChildChanged(
                    index = listState.settledPage
                )
            )
        }
    )
}
