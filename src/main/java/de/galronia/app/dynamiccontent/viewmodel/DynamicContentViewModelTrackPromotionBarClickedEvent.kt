/*
 * Sends a promotion bar click from the dashboard shop screen to the view model's tracking use
 * case, with the bar name as content. A tracking failure is logged and swallowed, while
 * cancellation of the calling coroutine still propagates.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.domain.tracking.screen.Screen

import logging.Logger2

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import tracking.category.PromotionBarTitleAndScreen

internal suspend fun CoroutineScope.trackPromotionBarClickedEvent(
    model: DynamicContentViewModel,
    barName: String
) {
    // The local function holds the error handling so that the outer function runs one guarded
    // call.
    suspend fun safeTrackPromotionBarClickedEvent() {
        try {
            model.trackPromotionBarClickUseCase(
                param = PromotionBarTitleAndScreen(
                    barContent = barName,
                    screenType = Screen.DashboardShop
                )
            )
        } catch (throwable: Throwable) {
            // A CancellationException is rethrown only if this coroutine itself is cancelled,
            // because ensureActive throws in that case; otherwise it is logged like any other
            // failure.
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }

            Logger2.e(throwable, "Failed to track promotion bar click event")
        }
        return
    }
    safeTrackPromotionBarClickedEvent()
    return
}
