/*
 * Tracks the order overview screen through the view model's use case; failures are logged, not
 * thrown.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class TrackScreenAction(
    private val viewModel: OrderSummaryViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            viewModel.trackScreenUseCase.execute(Screen.OrderOverview)
        } catch (e: Throwable) {
            // Rethrows only if this coroutine is itself cancelled; any other cancellation
            // exception is logged like any other error.
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.e(e, "Couldn't track screen ${Screen.OrderOverview}")
        }
    }
}
