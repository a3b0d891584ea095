package de.galronia.app.domain.zenvivel.common.follow.model

/**
 * Whether the customer follows a creator; Hidden when the follow button is not shown (e.g. not
 * logged in or the state is unknown); rawValue is the backend's
 * following_status.
 */
enum class FollowingState(val rawValue: String) {
    Following("FOLLOWING"),
    Unfollowed("UNFOLLOWED"),
    Hidden("HIDDEN")
}
