/*
 * Looks up one dimension of a product by type and value, ignoring case in both, and returns it as
 * a VariantDimension on the given dispatcher. Both execute overloads end in the one taking
 * DimensionParameter. A missing dimension list or no match throws from requireNotNull inside
 * runCatching, so the caller gets OperationResult.Error instead of an exception.
 */
package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Retrieves a specific [VariantDimension] from a [Product] based on dimension value and type.
 *
 * This use case finds a dimension matching the provided value and type, comparing both case-insensitively.
 **/
class GetProductDimensionByValueAndTypeUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    data class DimensionParameter(
        val dimensionValue: String,
        val dimensionType: String,
        val product: Product,
    )

    suspend fun execute(params: DimensionParameter): OperationResult<VariantDimension> =
        withContext(dispatcher) {
            runCatching {
                // A null dimension list fails here, while an empty list falls through to the
                // no-match error below.
                val dimensions = params.product.dimensions ?: requireNotNull(value = null) {
                    "The product with SKU ${params.product.sku.baseSku} has no dimensions"
                }

                // The first match in list order wins. For example, type "color" with value "red"
                // matches Color/Red.
                val targetDimension =
                    dimensions.firstOrNull { dimension ->
                        dimension.type.equals(params.dimensionType, ignoreCase = true) &&
                                dimension.value.equals(params.dimensionValue, ignoreCase = true)
                    } ?: requireNotNull(value = null) {
                        "No dimension found of type: ${params.dimensionType} and dimension value: ${params.dimensionValue} in dimensions: ${params.product.dimensions}"
                    }

                // The result keeps the product's own casing, not the caller's.
                OperationResult.Success(
                    VariantDimension(
                        type = targetDimension.type,
                        value = targetDimension.value
                    )
                )
            }.getOrElse { OperationResult.Error(it) }
        }

    /**
     * This overload takes type first, then value, which is the reverse of the DimensionParameter
     * field order.
     */
    suspend fun execute(
        dimensionType: String,
        dimensionValue: String,
        product: Product
    ): OperationResult<VariantDimension> = execute(
        DimensionParameter(
            dimensionValue = dimensionValue,
            dimensionType = dimensionType,
            product = product
        )
    )
}
