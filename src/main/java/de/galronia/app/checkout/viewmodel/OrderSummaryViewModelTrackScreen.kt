package de.galronia.app.checkout.viewmodel

import logging.Logging
import de.galronia.app.domain.tracking.screen.Screen

private suspend fun OrderSummaryViewModel.trackScreen() {
    // Failures are only logged, so tracking never throws to the caller.
    runCatching { trackScreenUseCase.track(Screen.OrderOverview) }
        .onFailure { Logging.e(it, "Couldn't track screen ${Screen.OrderOverview}") }
}
