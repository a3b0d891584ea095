/*
 * Builds the property map for tracking the live TV player: the impression flag is always false,
 * and the items list holds exactly one entry for the current show.
 */
package app.tracking.livetv

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.VideoPropertyKey
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo

class TvPlayerTrackingMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<TvPlayerTrackingInfo, Map<String, Any>>(defaultDispatcher) {


    override suspend fun mapItem(originList: TvPlayerTrackingInfo): Map<String, Any> {
        // Only the show's id and title are read, and type is the fixed string tv_live.
        return mapOf(
                VideoPropertyKey.IS_IMPRESSION.value to false,
                VideoPropertyKey.ITEMS.value to listOf(
                        mapOf("id" to originList.show.id,
                                "name" to originList.show.title,
                                "type" to "tv_live"
                        )
                )
        )
    }
}
