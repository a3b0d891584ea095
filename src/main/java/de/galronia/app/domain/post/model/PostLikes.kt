/*
 * Pairs a post's like count with a flag for whether it is liked.
 */
package de.galronia.app.domain.post.model

data class PostLikes(
    val likesCount: Int,
    val isLiked: Boolean,
)
