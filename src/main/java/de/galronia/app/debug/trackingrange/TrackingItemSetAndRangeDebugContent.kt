package de.galronia.app.debug.trackingrange

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.lambdas.TrackingResultsContent
import app.ui.screens.ScreenState
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import tracking5.rememberTrackedIndices

/**
 * The tracking range screen (used by TrackingItemSetAndRangeDebugFragment): the
 * results as a grid of two phone columns or as a list, each with its own scroll state and tracked
 * ranges, which start anew when the screen comes back without a rotation.
 */
@Composable
internal fun TrackingItemSetAndRangeDebugContent(
    screenRotationViewModel: ScreenRotationForTrackingViewModel,
    event: ScreenState,
    sendEvent: (TrackingEvent2) -> Unit,
) {
    val resumedWithoutRotation by screenRotationViewModel.resumedState.collectAsStateWithLifecycle(initialValue = false)
    TrackingResultsContent(
        lazyGridState = rememberLazyGridState(),
        uiState = event,
        columns = 2,
        lazyListState = rememberLazyListState(),
        listTrackedIndicesCache = rememberTrackedIndices(resumedWithoutRotation),
        gridTrackedIndicesCache = rememberTrackedIndices(resumedWithoutRotation),
        onUiEvent = sendEvent,
    )
}
