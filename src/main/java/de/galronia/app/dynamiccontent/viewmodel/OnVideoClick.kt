/*
 * Handles a video click by passing the destination's campaignId to
 * cacheSearchResultQueryFromCampaignIdUseCase. It then sends a SearchResults target built from the
 * destination title. Failures are logged rather than rethrown.
 */
package de.galronia.app.dynamiccontent.viewmodel

import logging.Logger2
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.NavigationTarget
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun DynamicContentViewModel.onVideoClick(
    delegateEvent: DynamicContentUiEvent.OnVideoClick,
) {
    try {
        cacheSearchResultQueryFromCampaignIdUseCase.execute(delegateEvent.destination.campaignId)
        // The title, not the campaign id, becomes the search query. This send is skipped if the
        // use case throws.
        navigationChannel.send(NavigationTarget.SearchResults(delegateEvent.destination.title))
    } catch (error: Throwable) {
        if (error is CancellationException) {
            // Rethrows if this coroutine itself was cancelled, so the error is not logged.
            currentCoroutineContext().ensureActive()
        }
        Logger2.errorLogger.e(error, "Failed to handle onVideoClick")
    }
}
