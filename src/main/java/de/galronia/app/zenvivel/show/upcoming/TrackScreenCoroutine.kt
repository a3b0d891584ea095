/*
 * Tracks the teaser stream screen once per run call through the view model's tracking use case,
 * and logs any failure instead of letting it escape.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.ensureActive
import logging.ErrorLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class TrackScreenCoroutine(
    private val viewModel: UpcomingShowTeaserViewModel
) {
    suspend fun run() {
        try {
            viewModel.trackScreenUseCase.execute(Screen.TeaserStream)
        } catch (exception: Throwable) {
            // Only rethrows if this coroutine itself was cancelled
            if (exception is CancellationException) coroutineContext.ensureActive()
            // A cancellation raised elsewhere while this coroutine is still active is logged here
            // like any other error.
            ErrorLogger.e(exception, "Error tracking ${Screen.TeaserStream}")
        }
    }
}
