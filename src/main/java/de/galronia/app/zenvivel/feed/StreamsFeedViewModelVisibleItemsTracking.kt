/*
 * Passes a feed element view event's information list and event type on to trackEvent.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedElementViewTrackingEvent

suspend fun StreamsFeedViewModel.trackVisibleItem(event: StreamsFeedElementViewTrackingEvent) {
        trackEvent(event.trackingEventInformationList, event.eventType)
}
