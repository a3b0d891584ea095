/*
 * Turns a StreamingShowResponse into a StreamShowsAndPosts by passing each of the response's three
 * show lists through the injected ShowMapper. All three helpers follow the same pattern: a null
 * list becomes empty, mapValid maps it with the same extractLostShowOtherFormat reference, and
 * filterIsInstance keeps only that list's Show subtype.
 */
package de.galronia.app.data.zenvivel.feed.mapper

import annotations.Serializer

import app.show.ShowMapper

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts

import kotlinx.coroutines.CoroutineDispatcher

@Serializer
class StreamingShowResponseToStreamingShowsAndPostsMapper(
    private val streamingShowResponseModelToShowMapper: ShowMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<StreamingShowResponse, StreamShowsAndPosts>(defaultDispatcher) {

    /**
     * The arguments are positional: live shows, an always-empty list, upcoming shows, then
     * recorded shows. Swapping the helper calls would put the lists in the wrong slots.
     */
    override suspend fun mapItem(response: StreamingShowResponse): StreamShowsAndPosts = StreamShowsAndPosts(
        getLiveShows(response),
        listOf(),
        getUpcomingShows(response),
        getRecordedShows(response)
    )

    private suspend fun getLiveShows(response: StreamingShowResponse): List<Show.Live> = response
        .liveShows
        .orEmpty()
        .let { streamingShowResponseModelToShowMapper.mapValid(it, ::extractLostShowOtherFormat) }
        .filterIsInstance<Show.Live>()

    /**
     * Because the conversion function is shared, this filter is the only thing that separates
     * recorded shows from the others. For example, an item that maps to Show.Live is dropped here
     * rather than kept as a recording.
     */
    private suspend fun getRecordedShows(response: StreamingShowResponse) = response
        .recordedShows
        .orEmpty()
        .let { streamingShowResponseModelToShowMapper.mapValid(it, ::extractLostShowOtherFormat) }
        .filterIsInstance<Show.Recorded>()

    private suspend fun getUpcomingShows(response: StreamingShowResponse) = response
        .upcomingShows
        .orEmpty()
        .let { streamingShowResponseModelToShowMapper.mapValid(it, ::extractLostShowOtherFormat) }
        .filterIsInstance<Show.Upcoming>()
}
