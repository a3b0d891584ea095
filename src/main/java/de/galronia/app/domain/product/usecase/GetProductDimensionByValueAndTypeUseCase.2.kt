package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.invoke

class GetProductDimensionByValueAndTypeUseCase(private val defaultDispatcher: CoroutineDispatcher) {

    open suspend fun execute(
        dimensionType: String,
        dimensionValue: String,
        product: Product
    ): OperationResult<Product.Dimension> {
        val parameter = Parameter(
            dimensionValue = dimensionValue,
            dimensionType = dimensionType,
            product = product
        )
        return defaultDispatcher {
            try {
                OperationResult.Success(findDimension(parameter))
            } catch (throwable: Throwable) {
                OperationResult.Error(throwable)
            }
        }
    }

    /**
     * A missing match makes find return null, and the cast then throws; execute turns that into
     * OperationResult.Error.
     */
    private fun findDimension(parameter: Parameter): Product.Dimension =
        parameter.product.dimensions.values.find {
            // Both type and value must match; with several matches the first in the map's value
            // order wins.
            it.type == parameter.dimensionType && it.value == parameter.dimensionValue
        } as Product.Dimension

    private data class Parameter(
        val dimensionValue: String,
        val dimensionType: String,
        val product: Product
    )
}
