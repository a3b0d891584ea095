package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Determines which product variant should be pre-selected by default
 *
 * Selects the variant whose SKU matches [ProductWithDefaultVariant.defaultVariantSku],
 * or none if no variant matches.
 */
class GetProductPreselectedVariantUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    data class ProductWithDefaultVariant(
        val product: Product,
        val defaultVariantSku: Long,
    )

    /**
     * If no variant has the default SKU, the result is Success(null), not Error.
     */
    suspend fun execute(params: ProductWithDefaultVariant): OperationResult<Product.Variant?> =
        withContext(dispatcher) {
            runCatching {
                // If several variants share the SKU, the first one in list order is chosen.
                val variantToSelect = params.product.variants.firstOrNull { variant ->
                    variant.sku == params.defaultVariantSku
                }

                OperationResult.Success(variantToSelect)
            }.getOrElse { OperationResult.Error(it) }
        }
}
