/*
 * Contract for receiving list-view tracking parameters in a suspending call.
 */
package app.data.dynamic

import de.galronia.app.domain.tracking.view.model.ListViewTrackingParameters

interface ListViewTrackingSink {

    suspend fun trackListView(parameters: ListViewTrackingParameters)
}
