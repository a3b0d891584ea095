/*
 * Builds one element-view event for a set of visible upcoming show previews, using the first
 * preview's module name for the whole set.
 */
package de.galronia.app.zenvivel.feed

import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

internal suspend fun StreamsFeedViewModel.trackVisibleUpcomingShowsFeedBody(
    upcomingPreviews: TrackingItemSetAndRange<FeedShowUiModel.Upcoming.Preview>,
) {
    val items = upcomingPreviews.items
    // This return leaves the whole function if any show lacks tracking info, so nothing is tracked
    // for that set.
    val events = items.map { (getTrackingInfoForShow(it.id) ?: return).streamingTrackingEventInformation }
    val count = items.size
    val moduleName = feedShowUiModelToModuleNameMapper.map(items.first())
    return trackEvent(
        events,
        StreamingTrackingEventType.ShowList.ElementView(
            itemCount = count,
            moduleName = moduleName,
            screen = Screen.StreamingShowList
        )
    )
}
