package de.galronia.app.data.zenvivel.creatorprofile.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field but description is required; the counts arrive under "shows_stats" as views and
 * likes.
 */
data class CreatorInformationResponse(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: String,
    @b_2("description")
    val description: String?,
    @b_2("profile_image_url")
    val profileImageUrl: String,
    @b_2("follower_count")
    val followerCount: Int,
    @b_2("shows_stats")
    val showStatistics: ShowStatistics
) {

    data class ShowStatistics(
        @b_2("views_count")
        val viewsCount: Int,

        @b_2("likes_count")
        val likesCount: Int,
    )
}
