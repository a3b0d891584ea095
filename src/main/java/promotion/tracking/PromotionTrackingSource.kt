/*
 * Supplies the fields that PromotionTrackingDataModelMapper copies. Only the URL may be null.
 */
package promotion.tracking

interface PromotionTrackingSource {
    fun getEntryId(): String
    fun getInternalName(): String
    fun getContentType(): String
    fun getUrl(): String?
}
