/*
 * Chooses which of three mappers handles a streaming show, based on its dates and recordings. It
 * delegates to that mapper's map call and throws Error.InvalidStreamingShow when no case fits.
 */
package app.show

import app.mapper3.DefaultDispatcher
import app.social.SocialLiveMappers
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.zenvivel.common.model.Show

/**
 * Mapper to transform first layer show models into domain shows.
 */
class ShowMapper(
    private val showResponseModelToUpcomingShowMapper: UpcomingShowMapper,
    private val streamingShowResponseModelToLiveShowMapper: LiveShowMapper,
    private val streamingShowResponseModelToRecordedShowMapper: RecordedShowMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<StreamingShowResponse.Show, Show>(defaultDispatcher),
    SocialLiveMappers {
    /**
     * The branches are checked in order, so recorded wins whenever both dates and recordings
     * exist. A show with a start but no end is live, even if it has recordings. A show with both
     * dates but an empty or null recordings list matches no branch and ends in the error.
     */
    override suspend fun mapItem(item: StreamingShowResponse.Show): Show {
        return when {
            // Recorded show
            (item.startedAtDate != null && item.endedAtDate != null) &&
                item.recordings?.isNotEmpty() == true -> {
                // Any IllegalArgumentException raised by the delegated mapper propagates unchanged
                // to the caller.
                streamingShowResponseModelToRecordedShowMapper.map(item)
            }
            // Live show
            item.startedAtDate != null && item.endedAtDate == null -> {
                streamingShowResponseModelToLiveShowMapper.map(item)
            }
            // Upcoming show
            item.startingDate != null && item.startedAtDate == null && item.endedAtDate == null -> {
                // Upcoming requires a planned starting date and neither a start nor an end time.
                showResponseModelToUpcomingShowMapper.map(item)
            }
            else -> {
                // There doesn't seem to be a valid streaming show model in the response data!!!
                throw Error.InvalidStreamingShow
            }
        }
    }
}
