/*
 * Bundles a creator-profile tracking event type with the screen it came from, which may be absent,
 * and the creator it concerns.
 */
package de.galronia.app.data.tracking.creatorprofile.model

import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen

data class CreatorProfileTrackingEventTypeScreenAndCreatorInformation(
    val eventType: CreatorProfileTrackingEventType,
    val screen: Screen?,
    val creatorInformation: CreatorInformation
)
