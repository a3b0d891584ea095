package de.galronia.app.zenvivel.player.model

/** The player feature that needs a login; sent to the main screen as a Serializable extra. */
enum class AuthorizationRequestFeature {
    FOLLOW,
    CHAT,
    GIFT,
}
