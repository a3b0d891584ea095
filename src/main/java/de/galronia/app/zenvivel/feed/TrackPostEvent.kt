/*
 * Sends post list-view tracking events on the view model scope without blocking the caller.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun StreamsFeedViewModel.track(event: PostTrackingEvent.PostListViewEvent) {
    viewModelScope.launch {
        // Exceptions from the use case are caught and only logged, never propagated.
        runCatching {
            postTrackingUseCase.execute(event)
        }.onFailure {
            Timber.e(it, "Error tracking PostEvent")
        }
    }
}
