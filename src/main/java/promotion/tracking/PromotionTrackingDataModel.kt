/*
 * Tracking fields for one promotion entry. The image URL may be absent.
 */
package promotion.tracking

data class PromotionTrackingDataModel(val entryId: String, val internalName: String, val imageUrl: String?, val contentType: String)
