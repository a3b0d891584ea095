package de.galronia.app.zenvivel.common.follow.model

/** Where in the app a follow was toggled. */
enum class FollowOrigin {
    SHOW,
    POST,
    PROFILE,
    PLAYER,
}
