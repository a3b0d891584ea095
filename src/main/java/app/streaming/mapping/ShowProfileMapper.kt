/*
 * Builds the profile part of a show UI model from the show's creator (id, name, role and image)
 * plus the show title.
 */
package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel

class ShowProfileMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Show, StreamingShowUiModel.Profile>(dispatcher) {
    /**
     * The id is the creator's id, not the show's, and a null profile image URL becomes an empty
     * string.
     */
    override suspend fun mapItem(item: Show): StreamingShowUiModel.Profile =
        StreamingShowUiModel.Profile(
            id = item.creator.id,
            imageUrl = item.creator.profileImageUrl.orEmpty(),
            creatorName = item.creator.name,
            showTitle = item.showTitle,
            role = item.creator.role
        )
}
