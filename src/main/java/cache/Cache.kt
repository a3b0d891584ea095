package cache

import app.tracking.cache.ProductClickCacheTrackingInformation
import java.util.concurrent.ConcurrentHashMap

/**
 * The product-click cache of the tracking delegates (one Koin singleton): the list a product was
 * clicked in, stored by variant sku when the click is tracked and read back when the product is
 * added to the basket, the wish list or bought. Kept in memory.
 */
class Cache {
    private val entries = ConcurrentHashMap<Long, ProductClickCacheTrackingInformation>()

    suspend fun store(information: ProductClickCacheTrackingInformation) {
        entries[information.variantSku] = information
    }

    suspend fun find(variantSku: Long): ProductClickCacheTrackingInformation? = entries[variantSku]

    /** Moves the entry of [oldVariantSku] to [newVariantSku] (a variant chosen on the product page). */
    suspend fun replaceVariantSku(oldVariantSku: Long, newVariantSku: Long) {
        entries.remove(oldVariantSku)?.let { entries[newVariantSku] = it.copy(variantSku = newVariantSku) }
    }

    /** Forgets the entries of [variantSkus] (products bought and in neither basket nor wish list). */
    suspend fun removeTrackingInformation(variantSkus: List<Long>) {
        variantSkus.forEach { entries.remove(it) }
    }

    suspend fun clear() = entries.clear()
}
