package de.galronia.app.data.post.model

import x9.b_2

data class PostLikeRequestBody(
    @b_2("post_id")
    val postId: String,
)
