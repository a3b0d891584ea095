/*
 * Retrofit service for creator endpoints: suggested creators for an audience, a creator's paged
 * show recommendations, and a creator's profile, each suspending until the parsed response model
 * arrives.
 */
package app.feed

import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.data.zenvivel.creatorprofile.model.CreatorInformationResponse
import de.galronia.app.data.zenvivel.creatorprofile.model.CreatorsSuggestionResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CreatorApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths below, which are appended to it.
     */
    @GET("/dpl/slcs/creators-suggestion")
    suspend fun loadCreatorsSuggestion(
        @Query("audience") followerType: String,
        @Query("include_details") withProfileAndStatus: Boolean,
        @Query("size") size: Int
    ): CreatorsSuggestionResponse

    @GET("slcs/creators/{creator_id}/show-recommendations")
    suspend fun loadShowRecommendations(
        @Path("creator_id") creatorId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): StreamingShowResponse

    /**
     * The audience_followers value is fixed in the URL, so every profile request sends CLASSIC.
     */
    @GET("slcs/creators/{creator_id}/profile?audience_followers=CLASSIC")
    suspend fun loadCreatorProfile(
        @Path("creator_id") creatorId: String
    ): CreatorInformationResponse
}
