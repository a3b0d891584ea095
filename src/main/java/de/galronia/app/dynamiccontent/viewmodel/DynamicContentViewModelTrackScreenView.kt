/*
 * Records a screen impression through the view model's use case, logging any failure instead of
 * letting it reach the caller.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.domain.tracking.screen.Screen

import logging.Logger2

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.trackScreenView(model: DynamicContentViewModel, screen: Screen) {
    suspend fun safeTrackScreenView() {
        try {
            model.trackScreenImpressionEventUseCase.execute(screen = screen)
        } catch (throwable: Throwable) {
            // ensureActive rethrows when the calling coroutine is cancelled, so only a stray
            // CancellationException from an active coroutine is logged and dropped.
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }

            Logger2.e(throwable, "Failed to track screen view")
        }
        return
    }
    safeTrackScreenView()
    return
}
