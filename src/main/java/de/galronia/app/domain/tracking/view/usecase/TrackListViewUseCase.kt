/*
 * Passes list-view tracking parameters unchanged to the sink; execute suspends, so callers need a
 * coroutine.
 */
package de.galronia.app.domain.tracking.view.usecase

import de.galronia.app.domain.tracking.view.model.ListViewTrackingParameters
import app.data.dynamic.ListViewTrackingSink

class TrackListViewUseCase(private val listViewTracker: ListViewTrackingSink) {
    suspend fun execute(parameters: ListViewTrackingParameters) {
        listViewTracker.trackListView(parameters)
    }
}
