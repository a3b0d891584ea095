package de.galronia.app.domain.product.usecase

import app.operation.OperationResult
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.invoke

class GetVariantByDimensionsUseCase(private val defaultDispatcher: CoroutineDispatcher) {

    /**
     * Expects a Pair of DimensionValues and Product; other types throw ClassCastException, which
     * is returned as Error.
     */
    open suspend fun execute(parameter: Pair<*, *>): OperationResult<Product.Variant> =
        defaultDispatcher {
            try {
                OperationResult.Success(
                    (parameter.second as Product).variants.find {
                        it.hasDimensionValues(
                            parameter.first as Product.DimensionValues
                        )
                    } ?: throw Error.Product.VariantNotFoundError()
                )
            } catch (throwable: Throwable) {
                OperationResult.Error(throwable)
            }
        }
}
