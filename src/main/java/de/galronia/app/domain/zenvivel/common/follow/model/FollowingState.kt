package de.galronia.app.domain.zenvivel.common.follow.model

/** Whether the user follows a streamer; rawValue is the backend's "following_status". */
enum class FollowingState(val rawValue: String) {
    Following("FOLLOWING"),
    Unfollowed("UNFOLLOWED"),
    Hidden("HIDDEN"),
}
