/*
 * Passes a product ID to the tracking store, which sends its RenreZo confirmation ID; nothing is
 * returned.
 */
package de.galronia.app.domain.renrezo.usecase

import app.tracking.product2.ProductTrackingStore

class SendRenreZoConfirmationIdUseCase(
    private val productRepository: ProductTrackingStore,
) {
    suspend fun execute(productId: String) {
        productRepository.sendRenreZoConfirmationId(productId)
    }
}
