/*
 * Sends an old and a new product SKU, bundled in one pair, to the tracking repository so it swaps
 * the cached page-origin SKU.
 */
package de.galronia.app.domain.tracking.click.usecase

import tracking.TrackingRepository

class ReplaceCachedPageOriginProductSkuUseCase(
    private val trackingRepository: TrackingRepository
) {
    /**
     * Holds the SKU to replace and its replacement as one argument.
     */
    data class OldAndNewProductSku(
        val oldProductSku: Long,
        val newProductSku: Long
    )

    suspend fun execute(oldAndNewProductSku: OldAndNewProductSku) {
        trackingRepository.replaceCachedPageOriginProductSku(
            oldProductSku = oldAndNewProductSku.oldProductSku,
            newProductSku = oldAndNewProductSku.newProductSku
        )
    }
}
