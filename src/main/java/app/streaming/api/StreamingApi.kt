/*
 * Retrofit interface whose suspend methods map to HTTP calls under three path prefixes: show
 * listings, creator following, and viewer statistics. The following calls take the Authorization
 * header as an argument from the caller and carry the @Json qualifier. getShow and the statistics
 * paths fix audience=CLASSIC in the URL, while getRecommendedShows takes the audience as a
 * parameter and upcoming shows send none.
 */
package app.streaming.api

import app.network.Json
import de.galronia.app.data.zenvivel.common.follow.model.FollowRequestBody
import de.galronia.app.data.zenvivel.common.follow.model.FollowStateResponse
import de.galronia.app.data.zenvivel.common.follow.model.FollowedStreamersResponse
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.data.zenvivel.player.model.StreamStatisticsInformationRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API for streaming endpoints
 */
interface StreamingApi {

    @GET("slcs/show-recommendations")
    suspend fun getRecommendedShows(
        @Query("audience") audience: String
    ): StreamingShowResponse

    @GET("slcs/shows/{show_id}?audience=CLASSIC")
    suspend fun getShow(
        @Path("show_id") id: String
    ): StreamingShowResponse.Show

    @Json
    @GET("cns/creator-followers")
    suspend fun getFollowedStreamers(
        @Header("Authorization") authHeader: String,
        @Query("source") source: String
    ): FollowedStreamersResponse

    @Json
    @POST("cns/creator-followers")
    suspend fun followCreator(
        @Header("Authorization") authHeader: String,
        @Body body: FollowRequestBody
    ): FollowStateResponse

    /**
     * Retrofit leaves a null channel out of the query. Because the call returns Unit, any response
     * body is discarded.
     */
    @Json
    @DELETE("cns/creator-followers")
    suspend fun unfollowCreator(
        @Header("Authorization") authHeader: String,
        @Query("creator_id") creatorId: String,
        @Query("customer_number") customerId: String,
        @Query("origin") origin: String,
        @Query("streamer_name") streamerName: String,
        @Query("username") username: String,
        @Query("show_id") channel: String?,
        @Query("source-app") source: String
    ): Unit

    /**
     * Returning Response<Unit> means HTTP error statuses do not throw, so callers must check
     * isSuccessful themselves.
     */
    @POST("hbs/viewer-heartbeat?audience=CLASSIC")
    suspend fun postViewerHeartbeat(@Body body: StreamStatisticsInformationRequestBody): Response<Unit>

    @POST("hbs/views?audience=CLASSIC")
    suspend fun postViews(@Body body: StreamStatisticsInformationRequestBody): Response<Unit>

    @POST("hbs/shares?audience=CLASSIC")
    suspend fun postShares(@Body body: StreamStatisticsInformationRequestBody): Response<Unit>

    @GET("slcs/show-recommendations/upcoming")
    suspend fun getUpcomingShows(): List<StreamingShowResponse.Show>
}
