/*
 * Holds the display data for one post, with creator details, text labels and nested like and
 * follow states; only creatorRole may be null.
 */
package de.galronia.app.zenvivel.feed.post.model

import de.galronia.app.zenvivel.common.follow.model.FollowUiState

data class PostInfo(
    val postId: String,
    val creatorId: String,
    val creatorImageUrl: String,
    val creatorName: String,
    val publishedAtLabel: String,
    val description: String,
    val likesUiState: PostLikesUiState,
    val followUiState: FollowUiState,
    val creatorRole: String?
)
