/*
 * Gson model of a post's like count and its liked flag.
 */
package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName

data class PostLikesResponse(
    @SerializedName("likes_count")
    var likesCount: Int,
    @SerializedName("liked")
    var isLiked: Boolean,
)
