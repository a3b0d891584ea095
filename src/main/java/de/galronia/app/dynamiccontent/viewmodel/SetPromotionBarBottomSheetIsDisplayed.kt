/*
 * Applies the promotion bar bottom sheet visibility to a Complete UI state through the reducer,
 * retrying with compare-and-set until no concurrent update intervenes. Any other state is left as
 * it is.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import logging.ErrorLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun DynamicContentViewModel.setPromotionBarBottomSheetIsDisplayed(
    displayed: Boolean
) {
    while (true) {
        val currentState = uiState.value
        val reducedState =
            if (currentState is DynamicContentUiState.Complete) {
                try {
                    reducer.reduce(uiState = currentState, isDisplayed = displayed)
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        // This rethrows only when the calling coroutine is actually cancelled. A
                        // CancellationException thrown by the reducer in any other situation is
                        // logged like any other failure.
                        coroutineContext.ensureActive()
                    }
                    ErrorLogger.log(e, message = "Failed to reduce state: $currentState with entry ID and is displayed: $displayed")
                    // When the reducer fails, the unchanged state is kept, so the compare-and-set
                    // still ends the loop.
                    currentState
                }
            } else {
                currentState
            }

        // If uiState changed since it was read, the loop reduces the newer state again.
        if (uiState.compareAndSet(currentState, reducedState)) {
            break
        }
    }
}
