/*
 * Two outcomes of a successful follow toggle: Suggestion carries no data, while Regular carries
 * the resulting FollowingState.
 */
package de.galronia.app.zenvivel.common.follow.model

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState

sealed class FollowTogglingSuccessEvent {
    data object Suggestion : FollowTogglingSuccessEvent()

    data class Regular(val followingState: FollowingState) : FollowTogglingSuccessEvent()
}
