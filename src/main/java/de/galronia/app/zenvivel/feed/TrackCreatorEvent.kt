/*
 * Sends creator list-view tracking events on the view model scope without blocking the caller.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun StreamsFeedViewModel.track(event: CreatorTrackingEvent.CreatorListViewEvent) {
    viewModelScope.launch {
        // Failures are logged rather than rethrown, so tracking errors stay out of the feed.
        runCatching {
            creatorTrackingUseCase.execute(event)
        }.onFailure {
            Timber.e(it, "Error tracking CreatorEvent")
        }
    }
}
