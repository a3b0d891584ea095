/*
 * Pairs a creator id to check with the ids already followed.
 */
package app.follow

data class StreamerFollowInformation(
    val creatorIdToVerify: String,
    val followedCreatorIds: List<String>
)
