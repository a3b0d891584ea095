package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.invoke

/**
 * Runs the lookups on the injected dispatcher and returns failures as OperationResult.Error, never
 * as thrown exceptions.
 */
open class FindDimensionsByTypeUseCase(private val defaultDispatcher: CoroutineDispatcher) {

    open suspend fun execute(
        dimensionType: String,
        product: Product
    ): OperationResult<Set<Product.Dimension>> {
        val parameter = dimensionType to product
        return defaultDispatcher {
            try {
                OperationResult.Success(
                    parameter.second.dimensions.filterValues {
                        it.type == parameter.first
                    }.values.toSet()
                )
            } catch (throwable: Throwable) {
                OperationResult.Error(throwable)
            }
        }
    }
}
