/*
 * Turns a creator, paired with a state string and a zero-based index, into a flat map of tracking
 * properties. The dispatcher is only passed on to BaseMapper.
 */
package de.galronia.app.data.tracking.streaming.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import app.mapper3.DefaultDispatcher

class CreatorTrackingPropertiesMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<CreatorTrackingPropertiesMapper.CreatorStateAndIndex, Map<String, Any?>>(
        defaultDispatcher
    ) {
    override suspend fun mapItem(item: CreatorStateAndIndex): Map<String, Any?> {
        with(item) {
            // A null role stays null in the map instead of being dropped, and index 0 becomes
            // position 1.
            return mapOf(
                Pair("id", creator.id),
                Pair("name", creator.name),
                Pair("state", state),
                Pair("role", creator.role?.lowercase()),
                // Position is one-based
                Pair("position", index + 1)
            )
        }
    }

    data class CreatorStateAndIndex(
        val creator: Creator,
        val state: String,
        val index: Int
    )
}
