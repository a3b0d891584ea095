package de.galronia.app.data.post.model

import com.google.gson.annotations.SerializedName as b_2

data class PostLikesResponse(
    @b_2("likes_count")
    var likesCount: Int,
    @b_2("liked")
    var isLiked: Boolean,
)
