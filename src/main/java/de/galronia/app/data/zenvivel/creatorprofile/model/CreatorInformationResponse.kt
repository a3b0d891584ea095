/*
 * Gson model of a creator profile response, where each SerializedName maps a snake_case JSON key.
 * The "shows_stats" object maps onto the nested ShowStatistics.
 */
package de.galronia.app.data.zenvivel.creatorprofile.model

import com.google.gson.annotations.SerializedName

data class CreatorInformationResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("profile_image_url")
    val profileImageUrl: String,
    @SerializedName("follower_count")
    val followerCount: Int,
    @SerializedName("shows_stats")
    val showStatistics: ShowStatistics
) {

    /**
     * Per-creator show totals; the mapper shown reads only viewsCount.
     */
    data class ShowStatistics(
        @SerializedName("views_count")
        val viewsCount: Int,

        @SerializedName("likes_count")
        val likesCount: Int,
    )
}
