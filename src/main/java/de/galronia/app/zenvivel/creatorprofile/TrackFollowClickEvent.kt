/*
 * Turns the current FollowUiState into a click event: Following gives UnfollowClick, Unfollowed
 * gives FollowClick, and any other state tracks nothing, so the event names the opposite of the
 * current state.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.zenvivel.common.follow.model.FollowUiState

internal suspend fun CreatorProfileViewModel.trackFollowClickEvent(state: FollowUiState) {
    when (state) {
        FollowUiState.Following -> CreatorProfileTrackingEventType.UnfollowClick
        FollowUiState.Unfollowed -> CreatorProfileTrackingEventType.FollowClick
        else -> null
    }?.let { eventType ->
        track(eventType)
    }
}
