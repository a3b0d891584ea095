/*
 * Gson model of one page of posts with overall totals; every field is nullable and defaults to
 * null.
 */
package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName

data class PostsResponse(
    @SerializedName("posts")
    val posts: List<PostDto>? = null,
    @SerializedName("total_elements")
    val totalPosts: Int? = null,
    @SerializedName("total_pages")
    val totalPages: Int? = null,
)
