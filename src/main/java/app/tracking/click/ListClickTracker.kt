/*
 * Declares suspending list-click tracking for any item type, plus a setup step.
 */
package app.tracking.click

import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters

interface ListClickTracker {
    suspend fun <T> trackListClick(listClickTrackingParameters: ListClickTrackingParameters<T>)
    suspend fun setupTracking()
}
