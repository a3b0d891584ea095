package de.galronia.app.domain.product.usecase

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Finds a specific product variant that exactly matches all selected dimensions.
 *
 * This use case is responsible to find the exact variant in variants list where its
 * dimensions exactly match all the selected dimensions.
 *
 * @return The matching variant if found, or null if no exact match exists
 **/
class GetVariantByDimensionsUseCase(
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * This returns a plain nullable variant, not an OperationResult, and exceptions are not
     * caught.
     */
    suspend fun execute(params: Pair<List<Product.Variant>, List<VariantDimension>>): Product.Variant? =
        withContext(dispatcher) {
            val (variants, selectedDimensions) = params

            variants.firstOrNull { variant ->
                variant.dimensions?.let {
                    // The size check stops a variant with extra dimensions from matching a subset.
                    // Variants with null dimensions never match.
                    it.size == selectedDimensions.size && it.containsAll(selectedDimensions)
                } == true // The ?. safely navigates dimensions that may be null, while == true checks if the final result is true.
            }
        }
}
