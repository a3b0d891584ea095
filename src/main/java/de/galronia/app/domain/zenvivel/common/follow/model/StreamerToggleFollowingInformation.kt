package de.galronia.app.domain.zenvivel.common.follow.model

/** What a follow or unfollow request of a streamer carries. */
data class StreamerToggleFollowingInformation(
    val creatorId: String,
    val customerNumber: String,
    val context: Context,
) {
    data class Context(
        val origin: String,
        val creatorId: String,
        val streamerName: String,
        val originId: String?,
        val customerUsername: String,
    )
}
