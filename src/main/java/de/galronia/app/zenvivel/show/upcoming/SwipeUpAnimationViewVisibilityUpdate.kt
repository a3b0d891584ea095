/*
 * Saves the swipe-up animation visibility through the view model's use case and then copies it
 * into the Complete UI state, so the state changes only after the use case returns without
 * throwing; any failure is logged instead of thrown.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import logging.Logger

suspend fun UpcomingShowTeaserViewModel.updateSwipeUpAnimationViewVisibility(
    visible: Boolean
) {
    try {
        setSwipeUpAnimationViewVisibilityUseCase(visible)

        uiState.update {
            (it as StreamTeaserUiState.Complete).copy(
                isSwipeUpAnimationViewVisible = visible
            )
        }
    } catch (error: Throwable) {
        // Rethrow only if the coroutine itself was cancelled
        if (error is CancellationException) {
            // This throws only if this coroutine's own job is cancelled; a cancellation raised
            // from elsewhere falls through and is logged.
            coroutineContext.ensureActive()
        }

        Logger.e(error, "Error setting swipe up animation view visibility to $visible")
    }
}
