/*
 * Records a ShareClick tracking event; it takes no input and always sends the same event.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType

private suspend fun CreatorProfileViewModel.trackShareClickTrackingEvent() {
    track(CreatorProfileTrackingEventType.ShareClick)
}
