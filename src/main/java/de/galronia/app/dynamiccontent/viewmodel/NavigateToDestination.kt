/*
 * Calls cacheSearchResultQuery and then navigateTo for a banner destination, and logs any failure
 * instead of rethrowing it, unless the coroutine itself was cancelled.
 */
package de.galronia.app.dynamiccontent.viewmodel

import logging.Logger2
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun DynamicContentViewModel.navigateToDestination(destination: DynamicContentUiModel.Banner.Destination) {
    try {
        // This runs first, so if it throws, navigateTo is skipped and the only result is the log
        // entry.
        cacheSearchResultQuery(destination)
        navigateTo(destination)
    } catch (error: Throwable) {
        if (error is CancellationException) {
            // Rethrows if this coroutine itself was cancelled, so the error is not logged.
            currentCoroutineContext().ensureActive()
        }
        Logger2.errorLogger.e(error, "Failed to handle onBannerClick")
    }
}
