/*
 * Gson request body naming the post to like, serialized as post_id.
 */
package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName

data class PostLikeRequestBody(
    @SerializedName("post_id")
    val postId: String,
)
