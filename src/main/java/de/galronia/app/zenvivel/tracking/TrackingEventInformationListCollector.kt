/*
 * Turns each emitted list of indexed shows into a list of tracking show-list entries and passes
 * that list on, as a single emission, to the wrapped downstream collector.
 */
package de.galronia.app.zenvivel.tracking

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.FlowCollector
import app.tracking.streaming.TrackingMarker

class TrackingEventInformationListCollector<T : List<IndexedValue<Show>>>(
    private val downstream: FlowCollector<List<StreamingTrackingEventInformation.ShowList>>,
    marker: TrackingMarker
) : FlowCollector<T> {

    /**
     * Each entry keeps the show and turns its index into a position, so indexes 0 and 4 become 1
     * and 5; an empty input still emits an empty list downstream.
     */
    override suspend fun emit(value: T) {
        // List positions are 1-based
        value.map { indexedValue ->
            StreamingTrackingEventInformation.ShowList(
                indexedValue.value,
                indexedValue.index + 1
            )
        }.also { downstream.emit(it) }
    }
}
