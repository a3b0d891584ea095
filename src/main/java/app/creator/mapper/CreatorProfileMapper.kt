/*
 * Converts a CreatorInformationResponse into a domain Creator, handing the dispatcher to
 * BaseMapper; only mapItem is overridden here.
 */
package app.creator.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.creatorprofile.model.CreatorInformationResponse
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import kotlinx.coroutines.CoroutineDispatcher

class CreatorProfileMapper constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CreatorInformationResponse, Creator>(
    defaultDispatcher
) {
    /**
     * The id, name and profile image URL are copied unchanged, and role is always set to null.
     */
    override suspend fun mapItem(input: CreatorInformationResponse): Creator = with(input) {
        Creator(
            id = id,
            name = name,
            profileImageUrl = profileImageUrl,
            role = null
        )
    }
}
