/*
 * Builds the parameter for navigating to a Show in the player from its id, first frame, creator
 * name and subtype.
 */
package mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.CoroutineDispatcher

class ShowNavigationMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Show, StreamShowNavigationParameter>(defaultDispatcher) {

    override suspend fun mapItem(show: Show): StreamShowNavigationParameter {
        // A missing firstFrame becomes an empty string. The stream type comes from the subtype, so
        // a Show.Recorded yields RECORDED. Because this when has no else branch, a new Show
        // subtype needs its own branch here.
        return StreamShowNavigationParameter(
            id = show.id,
            firstFrame = show.firstFrame.orEmpty(),
            creatorName = show.creator.name,
            streamType = when (show) {
                is Show.Live -> StreamType.LIVE
                is Show.Recorded -> StreamType.RECORDED
                is Show.Upcoming -> StreamType.UPCOMING
            }
        )
    }
}
