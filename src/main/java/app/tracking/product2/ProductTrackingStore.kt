package app.tracking.product2

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo

/**
 * The product repository: products and their stock from the shop backend, sales driver products,
 * product videos, stock reminders (RenreZo). Members as ProductRepositoryImpl implements them and
 * the product use cases call them.
 */
interface ProductTrackingStore {
    fun trackProduct(productTrackingInfo: ProductTrackingInfo)

    suspend fun sendRenreZoConfirmationId(sku: String)

    suspend fun getSalesDrivers(sku: String): List<Product>

    suspend fun getProductVideoBySku(channelId: Long): ProductVideo

    suspend fun registerForRenreZo(sku: String, userEmail: String)

    suspend fun getProductsBySkus(userEmail: String, skuList: List<Long>): List<Product>

    suspend fun getHighlightedProductsSkuListFromShowMetadata(payload: ByteArray): List<String>?

    suspend fun isTrackingEnabled(): Boolean

    suspend fun getProductBySku(productId: Long, baseUrl: String): Product
}
