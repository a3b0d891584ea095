/*
 * Wraps each value emitted into it as a list of FeedElementUi in a
 * StreamsFeedElementViewTrackingEvent, tagged with the event type from the feed trackable, and
 * sends it downstream.
 */
package de.galronia.app.zenvivel.feed.tracking

import de.galronia.app.zenvivel.feed.model.StreamsFeedElementViewTrackingEvent
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor
import app.jalnorel.FeedTrackable
import kotlinx.coroutines.flow.FlowCollector
import app.tracking.streaming.ElementViewProvider

class StreamsFeedElementViewTrackingEventCollector<T>(
    private val downstream: FlowCollector<StreamsFeedElementViewTrackingEvent>,
    feedTrackable: FeedTrackable
) : FlowCollector<T> {

    /**
     * The cast runs at construction, so a feedTrackable that is not an OldVisibleItemsProcessor
     * throws ClassCastException here rather than on the first emit.
     */
    private val elementViewProvider: OldVisibleItemsProcessor =
        (feedTrackable as OldVisibleItemsProcessor)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        downstream.emit(StreamsFeedElementViewTrackingEvent(value as List<FeedElementUi>, (elementViewProvider as ElementViewProvider).eventType))
    }
}
