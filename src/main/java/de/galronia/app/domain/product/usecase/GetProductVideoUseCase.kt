/*
 * Fetches one product video by id from the ProductTrackingStore and returns
 * OperationResult.Success, or OperationResult.Error holding any Throwable thrown by the lookup.
 */
package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.ProductVideo

class GetProductVideoUseCase(
    private val productRepository: ProductTrackingStore
) {

    suspend fun execute(videoId: Long): OperationResult<ProductVideo> {
        return try {
            // The video id is passed directly as the sku argument.
            OperationResult.Success(
                productRepository.getProductVideoBySku(
                    videoId
                )
            )
        } catch (throwable: Throwable) {
            OperationResult.Error(
                throwable
            )
        }
    }
}
