package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.invoke

class GetProductPreselectedVariantUseCase(private val defaultDispatcher: CoroutineDispatcher) {

    suspend fun execute(
        product: Product,
        defaultVariantSku: Long
    ): OperationResult<Product.Variant> {
        val parameter = ProductWithDefaultVariant(
            product = product,
            defaultVariantSku = defaultVariantSku
        )
        return defaultDispatcher {
            try {
                OperationResult.Success(findPreSelectedProductVariant(parameter))
            } catch (throwable: Throwable) {
                OperationResult.Error(throwable)
            }
        }
    }

    /**
     * Order: in-stock default, in-stock multi-value variant, sole multi-value variant, highest
     * stock, lowest stock.
     */
    private fun findPreSelectedProductVariant(parameter: ProductWithDefaultVariant): Product.Variant {
        val defaultVariantSku = parameter.defaultVariantSku
        val product = parameter.product

        fun getVariantWithNonZeroStock(fromVariants: Set<Product.Variant>) = fromVariants
            .firstOrNull { variant -> variant.availableStock > 0 }

        // A sku of 0 means no default, so the default step is skipped.
        if (defaultVariantSku != 0L) {
            val defaultVariant = product.variants
                .find { it.sku.value == defaultVariantSku }
                ?.takeIf { it.availableStock > 0 }

            if (defaultVariant != null) {
                return defaultVariant
            }
        }

        val ksvSuggestedVariant = product.variants
            .filter { it.dimensionValues.size > 1 }

        val ksvSuggestedVariantWithStock = getVariantWithNonZeroStock(ksvSuggestedVariant.toSet())
        if (ksvSuggestedVariantWithStock != null) {
            return ksvSuggestedVariantWithStock
        }

        // A single multi-value variant is returned even with no stock.
        if (ksvSuggestedVariant.size == 1) {
            return ksvSuggestedVariant.first()
        }

        // toSet keeps the sorted order, so stocks 3, 7, 0 pick 7.
        val variantWithHighestStock =
            getVariantWithNonZeroStock(product.variants.sortedByDescending { it.availableStock }
                .toSet())

        if (variantWithHighestStock != null) {
            return variantWithHighestStock
        }

        // Reached only when no stock is above zero; with no variants, first() throws and execute
        // returns Error.
        return product.variants.sortedBy { it.availableStock }.first()
    }

    private data class ProductWithDefaultVariant(
        val product: Product,
        val defaultVariantSku: Long
    )
}
