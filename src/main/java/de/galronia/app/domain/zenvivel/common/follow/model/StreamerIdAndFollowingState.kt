package de.galronia.app.domain.zenvivel.common.follow.model

/**
 * Follow State object representing the information of if a streamer is followed by the authenticated user
 *
 * @property streamerId The identifier of the streamer
 * @property followingState The following state
 */
data class StreamerIdAndFollowingState(
    val streamerId: String?,
    val followingState: Boolean?
)
