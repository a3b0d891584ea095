/*
 * Serializable snapshot of a post, its creator, its list position, media type, publication string
 * and optional like count.
 */
package de.galronia.app.domain.tracking.post.model

import de.galronia.app.domain.post.model.Post
import kotlinx.serialization.Serializable

/**
 * For kotlinx.serialization to encode this class, Post.MediaType must also be serializable.
 */
@Serializable
data class PostTrackingInfo(
    val postId: String,
    val postTitle: String,
    val creatorId: String,
    val creatorName: String,
    val creatorRole: String?,
    val position: Int,
    val mediaType: Post.MediaType,
    val publishedAt: String,
    val likes: Int?,
)
