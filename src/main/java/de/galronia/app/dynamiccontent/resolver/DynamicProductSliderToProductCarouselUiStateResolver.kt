/*
 * Turns a product slider element into a carousel UI state by loading the sales-driver products and
 * mapping them together with the slider. Loading and mapping run as a chain of Result steps, and a
 * throw in either step ends the chain in an Error carousel that carries the slider's entryId. Each
 * step rethrows a CancellationException only when the calling coroutine really is cancelled, so
 * cancellation still propagates while other exceptions become the Error state.
 */
package de.galronia.app.dynamiccontent.resolver

import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.dynamiccontent.mapper.ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.mapper.ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper.ProductSliderAndProductList
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class DynamicProductSliderToProductCarouselUiStateResolver(
    private val getSalesDriversUseCase: GetSalesDriverProductsUseCase,
    private val productSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper: ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper,
) {

    /**
     * Ordinary failures never escape: if execute() or map() throws, the mapper is skipped or its
     * result dropped and Error(entryId) is returned. It throws only when the coroutine is
     * cancelled.
     */
    suspend fun resolveToUiState(
        productSlider: DynamicElement.ProductSlider,
    ): DynamicContentElementUiState.Product.Carousel =
        runCatchingCancelAware {
            getSalesDriversUseCase.execute()
        }.andThenCatchingCancelAware { productList ->
            productSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper.map(
                ProductSliderAndProductList(productSlider, productList),
            )
        }.getOrElseCancelAware {
            DynamicContentElementUiState.Product.Carousel.Error(productSlider.entryId)
        }

    // Like runCatching, but rethrows if the calling coroutine has been cancelled.
    private suspend inline fun <T> runCatchingCancelAware(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: Throwable) {
            // ensureActive throws the job's own cancellation if the coroutine is cancelled. If the
            // coroutine is still active, the CancellationException came from somewhere else and is
            // kept as a plain failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

    // Passes a failure on, otherwise runs the next step cancel-aware on the successful value.
    private suspend inline fun <T, R> Result<T>.andThenCatchingCancelAware(transform: (T) -> R): Result<R> {
        if (isFailure) {
            val exception = exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            // The fallback only satisfies the non-null type, because Result.failure always holds a
            // Throwable.
            return Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        }
        return runCatchingCancelAware { transform(getOrThrow()) }
    }

    /**
     * The bound T : R lets the default return a supertype, so an Error state can stand in for a
     * mapped Carousel.
     */
    private suspend inline fun <R, T : R> Result<T>.getOrElseCancelAware(default: () -> R): R =
        getOrElse { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            default()
        }
}
