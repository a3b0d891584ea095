/*
 * Turns a StreamingShowResponse into StreamingShows by mapping its live, upcoming and recorded
 * lists through the injected ShowMapper. Each list gets its own factory reference, and
 * filterIsInstance then keeps only the Show subtype matching that list.
 */
package de.galronia.app.data.zenvivel.feed.mapper

import app.show.ShowMapper

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamingShows

import kotlinx.coroutines.CoroutineDispatcher

class StreamingShowResponseToStreamingShowsMapper(
    private val streamingShowResponseModelToShowMapper: ShowMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<StreamingShowResponse, StreamingShows>(defaultDispatcher) {
    /**
     * The order is live, then upcoming, then recorded, so upcoming shows come before recorded ones
     * even though the helpers are declared in a different order.
     */
    override suspend fun mapItem(response: StreamingShowResponse): StreamingShows = StreamingShows(
        getLiveShows(response),
        getUpcomingShows(response),
        getRecordedShows(response),
    )

    /**
     * A null liveShows list becomes empty, so a missing list yields an empty result. Any mapped
     * item that is not Show.Live is dropped.
     */
    private suspend fun getLiveShows(response: StreamingShowResponse): List<Show.Live> =
        streamingShowResponseModelToShowMapper
            .mapValid(response.liveShows.orEmpty(), MapperFactory::liveShowMapperFactory)
            .filterIsInstance<Show.Live>()

    private suspend fun getRecordedShows(response: StreamingShowResponse) = streamingShowResponseModelToShowMapper
        .mapValid(response.recordedShows.orEmpty(), MapperRecordingFactory::recordingShowMapperFactory)
        .filterIsInstance<Show.Recorded>()

    private suspend fun getUpcomingShows(response: StreamingShowResponse) = streamingShowResponseModelToShowMapper
        .mapValid(response.upcomingShows.orEmpty(), MapperUpcomingFactory::upcomingShowMapperFactory)
        .filterIsInstance<Show.Upcoming>()
}
