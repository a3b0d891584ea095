package de.galronia.app.zenvivel.common.follow.model

/** The follow button's state. */
enum class FollowUiState {
    Following,
    Unfollowed,
    Loading,
    Hidden,
}
