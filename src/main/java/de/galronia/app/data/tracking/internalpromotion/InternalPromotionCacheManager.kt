/*
 * Caches promotion tracking data keyed by entry id and builds promotion items from promotion
 * entries using that cache. setPromotionTrackingData fills the shared map that getPromotionItems
 * and findCategoryValue read, so items can only be built after matching data has been stored.
 */
package de.galronia.app.data.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import promotion.tracking.PromotionItem
import promotion.tracking.PromotionItemMapper
import promotion.tracking.PromotionTrackingDataModel
import promotion.tracking.PromotionTrackingDataModelMapper
import promotion.tracking.PromotionTrackingInfoAndPromotionTrackingDataModel
import promotion.tracking.PromotionTrackingSource

class InternalPromotionCacheManager(
    val promotionTrackingModelToPromotionTrackingDataModelMapper: PromotionTrackingDataModelMapper,
    val promotionTrackingInfoAndPromotionTrackingDataModelToPromotionItemMapper:PromotionItemMapper
) {

    /**
     * Keys are entry ids; storing data with an existing id replaces the earlier value.
     */
    internal val promotionTrackingDataByName =
        mutableMapOf<String, PromotionTrackingDataModel>()

    fun findCategoryValue(): String {
        // Scans in insertion order and yields an empty string when no cached data has content type
        // "category".
        return promotionTrackingDataByName.entries.firstOrNull{it.value.contentType == "category"}
            ?.value?.entryId.orEmpty()
    }

    suspend fun getPromotionItems(entries: List<PromotionEntry>): List<PromotionItem>? {
        // Missing ids are dropped, so with three entries and two cached, sizes differ and null is
        // returned; otherwise index i matches entry i.
        val trackingData = entries.mapNotNull {
            promotionTrackingDataByName[it.entryId]
        }
        // not every entry has cached tracking data
        if (trackingData.size != entries.size) {
            return null
        }
        return entries.foldIndexed(arrayListOf()) { i, promotionItems, entry ->
            val item = promotionTrackingInfoAndPromotionTrackingDataModelToPromotionItemMapper.map(
                PromotionTrackingInfoAndPromotionTrackingDataModel(
                    entry,
                    trackingData[i]
                )
            )
            promotionItems.add(item)
            promotionItems
        }
    }

    suspend fun setPromotionTrackingData(promotionTrackingData: List<Any>) {
        promotionTrackingDataByName.putAll(
            promotionTrackingData.filterIsInstance<PromotionTrackingSource>().map {
                promotionTrackingModelToPromotionTrackingDataModelMapper.map(it)
            }.map {
                Pair(it.entryId, it)
            }
        )
    }


}
