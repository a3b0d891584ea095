package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName as b_2

data class PostLikeRequestBody(
    @b_2("post_id")
    val postId: String,
)
