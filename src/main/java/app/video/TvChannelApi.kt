/*
 * Retrofit endpoints for TV channel streams: the hourly recording for a channel at a timestamp,
 * and the latest clean feed for a sku.
 */
package app.video

import de.galronia.app.data.tvshow.model.TvChannelStreamResponseModel
import retrofit2.http.GET
import retrofit2.http.Path

interface TvChannelApi {
    @GET("tvchannels/{channel}/hourly-recordings/{timestamp}")
    suspend fun getHourlyRecordings(
        @Path("channel") channel: String,
        @Path("timestamp") timestamp: Long
    ): TvChannelStreamResponseModel

    /**
     * Returns the same response type ProductVideoMapper turns into a ProductVideo.
     */
    @GET("tvchannels/skus/{sku}/cleanfeeds/last")
    suspend fun getLastCleanfeeds(
        @Path("sku") sku: Long
    ): ProductVideoResponse
}
