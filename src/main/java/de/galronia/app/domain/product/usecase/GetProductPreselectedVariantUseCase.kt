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

    /**
     * Picks the variant to preselect: the default variant if it is in stock, else the first in-stock
     * variant with more than one dimension, else the only such variant, else the first in-stock
     * variant, else the first variant. Failures come back as OperationResult.Error.
     */
    suspend fun execute(product: Product, defaultVariantSku: Long): OperationResult<Product.Variant> =
        withContext(dispatcher) {
            try {
                OperationResult.Success(findPreSelectedProductVariant(product, defaultVariantSku))
            } catch (throwable: Throwable) {
                OperationResult.Error(throwable)
            }
        }

    private fun findPreSelectedProductVariant(product: Product, defaultVariantSku: Long): Product.Variant {
        fun Product.Variant.isInStock() = status != Product.Status.SOLD_OUT

        if (defaultVariantSku != 0L) {
            product.variants.find { it.sku == defaultVariantSku && it.isInStock() }?.let { return it }
        }

        val ksvSuggestedVariants = product.variants.filter { (it.dimensions?.size ?: 0) > 1 }
        ksvSuggestedVariants.firstOrNull { it.isInStock() }?.let { return it }
        if (ksvSuggestedVariants.size == 1) {
            return ksvSuggestedVariants.first()
        }

        product.variants.firstOrNull { it.isInStock() }?.let { return it }
        return product.variants.first()
    }
}
