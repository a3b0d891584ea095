/*
 * Records a FollowingState as an event named after the state itself: Following gives Follow and
 * Unfollowed gives Unfollow. Any other state tracks nothing.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType

private suspend fun CreatorProfileViewModel.trackFollowSuccessEvent(state: FollowingState) {
    when (state) {
        FollowingState.Unfollowed -> CreatorProfileTrackingEventType.Unfollow
        FollowingState.Following -> CreatorProfileTrackingEventType.Follow
        else -> null
    }?.let { eventType ->
        track(eventType)
    }
}
