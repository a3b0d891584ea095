/*
 * Turns creator list tracking info into a flat property map. The map holds the impression flag and
 * one small map per creator, carrying id, name and lowercased role.
 */
package tracking.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.CreatorPropertyKey
import de.galronia.app.domain.tracking.post.model.CreatorListTrackingInfo

/**
 * Maps a [CreatorListTrackingInfo] to the tracking properties of a creator list.
 */
public class CreatorListTrackingMapper constructor(
    dispatchers: DefaultDispatcher,
) : BaseMapper<CreatorListTrackingMapper.CreatorListTrackingInfoAndScreenName, Map<String, Any>>(
        dispatchers,
    ) {
    public data class CreatorListTrackingInfoAndScreenName(
        public val creatorListTrackingInfo: CreatorListTrackingInfo,
        public val screenName: String? = null,
    )

    /**
     * Builds a fresh map on each call, so results never share state. An empty creator list still
     * yields the ITEMS key, holding an empty list.
     */
    override suspend fun mapItem(item: CreatorListTrackingInfoAndScreenName): Map<String, Any> {
        val properties = mutableMapOf<String, Any>()

        properties[CreatorPropertyKey.IS_IMPRESSION.value] = item.creatorListTrackingInfo.isImpression

        /**
         * Keeps the order of creatorsInfo. A null role stays null, and a role of "Host" becomes
         * "host".
         */
        val creatorsProperties =
            item.creatorListTrackingInfo.creatorsInfo.map { creator ->
                mapOf(
                    "id" to creator.id,
                    "name" to creator.name,
                    "role" to creator.role?.lowercase(),
                )
            }

        properties[CreatorPropertyKey.ITEMS.value] = creatorsProperties
        return properties
    }
}
