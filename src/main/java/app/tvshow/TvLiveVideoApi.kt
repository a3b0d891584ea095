package app.tvshow

import de.galronia.app.data.tvshow.model.TvLiveVideoReferenceResponse
import ft.f_2
import ft.y_2

/**
 * The full address comes from the url argument on every call.
 */
interface TvLiveVideoApi {
    @f_2
    suspend fun getTvLiveVideoReference(
        @y_2 url: String,
    ): TvLiveVideoReferenceResponse
}
