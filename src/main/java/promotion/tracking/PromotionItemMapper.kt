/*
 * Turns a promotion entry, paired with its tracking data model, into a PromotionItem. The mapItem
 * hook of BaseMapper does this work, and the injected dispatcher is passed to BaseMapper.
 */
package promotion.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import app.mapper3.DefaultDispatcher

class PromotionItemMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<PromotionTrackingInfoAndPromotionTrackingDataModel, PromotionItem>(defaultDispatcher) {

    /**
     * The id, creative and content type are copied straight from the data model. Only the name
     * depends on what kind of entry it is.
     */
    override suspend fun mapItem(item: PromotionTrackingInfoAndPromotionTrackingDataModel) = item.run {
        val entry = promotionTrackingInfo
        val dataModel = dataModel

        // Category entries are reported under their own name instead of the internal one
        return@run PromotionItem(
            id = dataModel.entryId,
            name = if (entry is PromotionEntry.Category) entry.categoryName else dataModel.internalName,
            creative = dataModel.imageUrl,
            contentType = dataModel.contentType
        )
    }
}
