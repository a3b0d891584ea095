package de.galronia.app.domain.zenvivel.common.follow.model

/**
 * Data model for follow.
 *
 * @property streamerId Streamer Id.
 * @property streamerName Streamer Name.
 * @property originId Origin Id.
 */
data class Follow(
    val streamerId: String,
    val streamerName: String,
    val originId: String,
)
