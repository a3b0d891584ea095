/*
 * Carries variant SKU plus product-list, creator and post details; three fields are nullable.
 */
package app.tracking.cache

data class ProductClickCacheTrackingInformation(
    val variantSku: Long,
    val productListType: String,
    val productListName: String,
    val productListPageOrigin: String?,
    val creatorId: String?,
    val postId: String?
)
