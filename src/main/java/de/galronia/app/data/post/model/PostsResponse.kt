package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so absent keys still construct; the mapper decides which nulls are
 * fatal.
 */
data class PostsResponse(
    @b_2("posts")
    val posts: List<PostDto>? = null,
    @b_2("total_elements")
    val totalPosts: Int? = null,
    @b_2("total_pages")
    val totalPages: Int? = null,
)
