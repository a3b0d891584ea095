/*
 * Declares a suspending call that tracks one creator profile event from its event type and the
 * creator's information.
 */
package tracking4

import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType

interface CreatorProfileTracker {
    suspend fun trackCreatorProfileEvent(
        creatorProfileInformation: CreatorProfileTrackingEventType,
        creatorInformation: CreatorInformation
    )
}
