/*
 * Retrofit endpoints for the TV schedule within a start and end date range and for a single show
 * together with its product SKU list.
 */
package app.tvshow

import de.galronia.app.data.tvshow.model.TvScheduleResponseModel
import de.galronia.app.data.tvshow.model.TvShowResponseModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
interface TvShowApi {

    @GET("tv-shows")
    suspend fun getTvSchedule(
        @Query("channel") channelMarketId: String?,
        @Query("date_start") dateStart: String,
        @Query("date_end") dateEnd: String,
    ): TvScheduleResponseModel

    @GET("tv-shows/{tv_show_id}")
    suspend fun getTvShow(
        @Path("tv_show_id") tvShowId: Long,
    ): TvShowResponseModel.WithProductSkuList
}
