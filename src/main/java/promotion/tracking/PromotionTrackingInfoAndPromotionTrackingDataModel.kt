/*
 * Pairs a promotion entry with its tracking data so that PromotionItemMapper can map both
 * together.
 */
package promotion.tracking

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry

data class PromotionTrackingInfoAndPromotionTrackingDataModel(val promotionTrackingInfo: PromotionEntry, val dataModel: PromotionTrackingDataModel)
