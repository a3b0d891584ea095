package de.galronia.app.common.player.model

/**
 * The kind of stream a player is given: HLS (live TV and recorded shows), a progressive file
 * (product videos) or a bundled asset. Used by the player fragments and
 * activity, the TV show navigation arguments.
 */
enum class PlayerMediaSource {
    HLS,
    PROGRESSIVE,
    ASSET,
}
