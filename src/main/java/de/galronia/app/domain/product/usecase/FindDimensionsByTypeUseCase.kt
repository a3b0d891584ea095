package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Retrieves all dimensions of the given type.
 *
 * For example, if we have a product with dimensions as follows:
 * - [Product.Dimension(Color, Red), Product.Dimension(Size, M),
 *  Product.Dimension(Color, Green), Product.Dimension(Size, L)]
 * the type Color yields [Product.Dimension(Color, Red), Product.Dimension(Color, Green)].
 **/
class FindDimensionsByTypeUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * The pair is (dimension type, product). Every failure comes back as OperationResult.Error,
     * not as a thrown exception.
     */
    suspend fun execute(params: Pair<String, Product>): OperationResult<Set<Product.Dimension>> =
        withContext(dispatcher) {
            val (dimensionType, product) = params

            runCatching {
                // requireNotNull(null) always throws here, so null dimensions become an Error
                // result.
                val dimensions = product.dimensions
                    ?: requireNotNull(value = null) {
                        "The product with SKU: ${product.sku.baseSku} has no dimensions"
                    }

                // The match is exact and case-sensitive, unlike the lookup by value and type.
                val filteredDimensions = dimensions.filter { it.type == dimensionType }

                // An empty match is reported as an Error rather than an empty set.
                requireNotNull(filteredDimensions.takeIf { it.isNotEmpty() }) {
                    "There are no dimensions of type: $dimensionType in ${product.dimensions}"
                }

                // toSet drops duplicate dimensions.
                OperationResult.Success(filteredDimensions.toSet())
            }.getOrElse { OperationResult.Error(it) }
        }

    suspend fun execute(dimensionType: String, product: Product): OperationResult<Set<Product.Dimension>> =
        execute(dimensionType to product)
}
