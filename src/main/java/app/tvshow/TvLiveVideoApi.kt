/*
 * A Retrofit interface that fetches a TV live-video reference from a full URL supplied at each
 * call.
 */
package app.tvshow

import de.galronia.app.data.tvshow.model.TvLiveVideoReferenceResponse
import retrofit2.http.GET
import retrofit2.http.Url
interface TvLiveVideoApi {
    @GET
    suspend fun getTvLiveVideoReference(
        @Url url: String,
    ): TvLiveVideoReferenceResponse
}
