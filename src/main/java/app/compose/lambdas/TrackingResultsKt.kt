/*
 * Renders a tracking-results screen as either a list or a grid of integer models, picked by the
 * ScreenState subtype. Both modes have the same shape: a button that sends SwitchState through
 * onUiEvent, an empty lazy container while loading, and, once results exist, a lazy container
 * whose visible items go to a tracking provider along with the caller's TrackedIndexRange cache.
 * Scroll states and caches come from the caller, so the caller decides how long they live. A local
 * isResumed flag, set on ON_RESUME, feeds the visible-items source and keys the tracking effect.
 */
package app.compose.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.compose.lambda3.LabelledButton
import app.compose.layout.ColumnCountResolver
import app.dynamiccontent.compose.ProductItemsProvider
import app.provider.GridItemsProvider
import app.theme.AppColors
import app.ui.TrackedIndexRange
import app.ui.screens.ScreenState
import de.galronia.app.common.compose.model.ColumnCount
import de.galronia.app.debug.trackingrange.TrackingEvent2
import de.galronia.app.debug.trackingrange.compose.gridTrackingItemSetAndRangeProvider
import de.galronia.app.debug.trackingrange.compose.listTrackingItemSetAndRangeProvider
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.lazy.grid.items as gridItems

/**
 * Both the list and the grid scroll state and cache are always passed in; the branch taken uses
 * one pair and ignores the other.
 */
@Composable
internal fun TrackingResultsContent(
    lazyGridState: LazyGridState,
    uiState: ScreenState,
    columns: Int,
    lazyListState: LazyListState,
    listTrackedIndicesCache: TrackedIndexRange,
    gridTrackedIndicesCache: TrackedIndexRange,
    onUiEvent: (TrackingEvent2) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 12.dp horizontal padding wraps the branch, so it applies in both modes.
    Column(
        modifier = modifier.padding(
            horizontal = 12.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (uiState) {
            is ScreenState.ListState -> {
                ListScreen(lazyListState, uiState, listTrackedIndicesCache, onUiEvent)
            }

            is ScreenState.ResultsState -> {
                GridScreen(lazyGridState, uiState, columns, onUiEvent, gridTrackedIndicesCache)
            }
        }
    }
}

@Composable
private fun ListScreen(
    lazyListState: LazyListState,
    uiState: ScreenState.ListState,
    trackedIndicesCache: TrackedIndexRange,
    onUiEvent: (event: TrackingEvent2) -> Unit
) {

    Spacer(Modifier.height(12.dp))
    // The grid button sends the same SwitchState event; only the label differs.
    LabelledButton(
        buttonLabel = "Switch to grid",
        onButtonClick = { onUiEvent(TrackingEvent2.SwitchState) },
    )
    Spacer(Modifier.height(12.dp))

    when (uiState) {
        // Loading shows an empty LazyColumn with its own remembered state rather than the hoisted
        // lazyListState, and composes no tracking effect.
        ScreenState.ListState.Loading -> EmptyList()
        is ScreenState.ListState.WithResults -> {
            ListWithResults(
                lazyListState,
                uiState.uiModels,
                trackedIndicesCache,
                onUiEvent
            )
        }
    }
}

@Composable
private fun EmptyList(modifier: Modifier = Modifier) {
    val rememberState = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = rememberState
    ) {}
}

@Composable
private fun ListWithResults(
    lazyListState: LazyListState,
    uiModels: ImmutableList<Int>,
    trackedIndicesCache: TrackedIndexRange,
    onUiEvent: (event: TrackingEvent2) -> Unit
) {
    // Starts false each time this enters composition, and only the ON_RESUME effect below sets it
    // to true; reading it here makes the visible-items source and the effect key see that change.
    val isResumed = remember { mutableStateOf(false) }
    val visibleItems =
        ProductItemsProvider(lazyListState, isResumed.value)


    // While nothing is visible the effect is not composed, and if the visible set later becomes
    // empty, a running effect leaves composition and is cancelled.
    if (visibleItems.isNotEmpty()) {
        // Re-evaluates tracking whenever the visible items, the resume state or the models change
        LaunchedEffect(visibleItems, isResumed.value, uiModels) {
            listTrackingItemSetAndRangeProvider(visibleItems, trackedIndicesCache, uiModels, onUiEvent)
        }
    }

    // A newly added lifecycle observer is brought up to the current state, so this also fires
    // right after first composition when the screen is already resumed.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        isResumed.value = true
    }

    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(uiModels) {
        }
    }

}

@Composable
private fun GridScreen(
    lazyGridState: LazyGridState,
    resultsState: ScreenState.ResultsState,
    columns: Int,
    onUiEvent: (TrackingEvent2) -> Unit,
    trackedIndicesCache: TrackedIndexRange
) {
    val configuration = LocalConfiguration.current
    // Turns the phone column count into a ColumnCount for the current orientation; reading
    // LocalConfiguration makes this recompute when the configuration changes, e.g. on rotation.
    val columnCount = ColumnCountResolver.resolveColumnCount(
        phoneColumns = columns,
        orientation = configuration.orientation
    )

    Spacer(Modifier.height(12.dp))
    LabelledButton(
        buttonLabel = "Switch to list",
        onButtonClick = { onUiEvent(TrackingEvent2.SwitchState) },
    )
    Spacer(Modifier.height(12.dp))

    when (resultsState) {
        ScreenState.ResultsState.Loading -> {
            // Loading shows an empty grid styled like the results grid but with its own state, so
            // no tracking runs.
            ColumnCountGrid(columnCount)
        }

        is ScreenState.ResultsState.WithResults -> {
            GridWithResults(
                columnCount,
                lazyGridState,
                resultsState.uiModels,
                trackedIndicesCache,
                onUiEvent
            )
        }
    }
}

@Composable
private fun ColumnCountGrid(
    columnCount: ColumnCount,
) {
    val gridState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount.columns),
        modifier = Modifier
            .background(AppColors.white, RectangleShape),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {

    }
}

@Composable
private fun GridWithResults(
    columnCount: ColumnCount,
    lazyGridState: LazyGridState,
    uiModels: ImmutableList<Int>,
    trackedIndicesCache: TrackedIndexRange,
    onUiEvent: (TrackingEvent2) -> Unit
) {
    // Same resume flag as in the list path, scoped to this composable's time in composition.
    val isResumed = remember { mutableStateOf(false) }
    // isResumed is an input here, so the flag flip reaches both the visible items and the effect
    // key.
    val visibleItems = GridItemsProvider.rememberVisibleItems(lazyGridState, isResumed.value)



    if (visibleItems.isNotEmpty()) {
        // Re-evaluates tracking whenever the visible items, the resume state or the models change
        LaunchedEffect(visibleItems, isResumed.value, uiModels) {
            // Same flow as the list, but with the grid provider and the grid cache.
            gridTrackingItemSetAndRangeProvider(visibleItems, trackedIndicesCache, uiModels, onUiEvent)
        }
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        isResumed.value = true
    }

    // GridCells.Fixed splits the width into exactly columnCount.columns cells, e.g. 3 per row when
    // the resolver returns 3.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount.columns),
        modifier = Modifier
            .background(AppColors.white, RectangleShape),
        state = lazyGridState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        gridItems(uiModels) {
        }
    }
}
