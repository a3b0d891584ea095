package creatorsuggestions

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingInfo
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Maps a suggested creator and its 1-based position in the streams feed's creator slider to the
 * tracking information of the creator events (used by StreamsFeedViewModel).
 */
class CreatorSuggestionsProvider(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<CreatorSuggestionsProvider.Params, CreatorTrackingInfo>(defaultDispatcher) {

    override suspend fun mapItem(item: Params): CreatorTrackingInfo = with(item.creator) {
        CreatorTrackingInfo(id, item.position, name, profileImageUrl.orEmpty(), role)
    }

    data class Params(val creator: Creator, val position: Int)
}
