package app.tracking.product2

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo

interface ProductTrackingStore {
    fun trackProduct(productTrackingInfo: ProductTrackingInfo)

    suspend fun deleteOlderThan(timestamp: Long)

    /**
     * Elements may be null, so callers must handle missing entries.
     */
    suspend fun getProductInfo(productId: String): List<ProductTrackingInfo?>

    suspend fun isTrackingEnabled(): Boolean

    suspend fun removeProductInfo(productId: String)

    suspend fun saveProductIds(key: String, productIds: List<String>)

    /**
     * Stores the app version code alongside the timestamp.
     */
    suspend fun saveTimestamp(timestamp: Long, appVersionCode: String)

    suspend fun storePayload(payload: ByteArray)

    suspend fun updateProductInfo(productId: String, productInfo: String)
}
