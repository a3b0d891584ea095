/*
 * Reports the order overview screen to tracking and only logs a tracking failure, so it never
 * reaches the caller.
 */
package de.galronia.app.checkout.viewmodel

import logging.Logger
import de.galronia.app.domain.tracking.screen.Screen

internal suspend fun OrderSummaryViewModel.trackScreen() {
    runCatching { trackScreenUseCase.execute(Screen.OrderOverview) }
        .onFailure { Logger.e(it, "Couldn't track screen ${Screen.OrderOverview}") }
}
