/*
 * Turns every emission of the visible creators tracker into a creator list view event for the
 * current tracking source.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import kotlinx.coroutines.launch

fun StreamsFeedViewModel.initializeVisibleCreatorsTracking() {
    viewModelScope.launch {
        // Runs until the flow ends or the view model scope is cancelled.
        visibleCreatorsTracker.visibleCreators.collect { creators ->
            track(
                CreatorTrackingEvent.CreatorListViewEvent(creatorListSource(trackingSource), creators)
            )
        }
    }
}
