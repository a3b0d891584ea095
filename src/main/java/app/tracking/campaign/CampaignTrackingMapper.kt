/*
 * Maps a list of promotion entries to one campaign tracking event that lists the entry ids of the
 * default entries.
 */
package app.tracking.campaign

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry

class CampaignTrackingMapper(dispatcher: DefaultDispatcher) : BaseMapper<List<PromotionEntry>, AppsFlyerTrackingEvent.Campaign>(dispatcher) {

    override suspend fun mapItem(input: List<PromotionEntry>): AppsFlyerTrackingEvent.Campaign {
        val defaultPromotionEntries = input.filterIsInstance<PromotionEntry.Default>()
        // Other entry kinds are dropped; an empty list, or one with no default entries, throws
        // instead of sending an empty campaign.
        if (defaultPromotionEntries.isEmpty()) {
            throw IllegalArgumentException("There are no campaigns to track in $input")
        }

        // The ids keep their input order, and duplicates are kept.
        val contentList = defaultPromotionEntries.map { it.entryId }
        val trackingParams: Map<String, Any> = mapOf("af_content_list" to contentList)
        return AppsFlyerTrackingEvent.Campaign(trackingParams)
    }
}
