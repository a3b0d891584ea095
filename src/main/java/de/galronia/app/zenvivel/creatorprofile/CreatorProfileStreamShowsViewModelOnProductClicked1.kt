/*
 * Tracks a click on a product in the creator profile. It takes the creator's complete name from
 * the UI state, requires a product tracking key, decodes that key as a JSON Product, and builds
 * creator-profile list-click parameters with the clicked position and the number of loaded
 * products. The three steps are chained through Result values. The first failure is carried
 * forward unchanged, and every later step is skipped. Only a fully successful chain reaches the
 * list-click use case, and failures are dropped without logging.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class CreatorProfileStreamShowsViewModelOnProductClicked1(private val viewModel: CreatorProfileStreamShowsViewModel,
    private val state: CreatorProfileUiState,
    private val productTrackingKey: String?,
    private val position: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each step wraps its failure in a Result; a caught cancellation is rethrown if the coroutine is no longer active.
        val keys: Result<Pair<String, String>> = try {
            Result.success(
                Pair(viewModel.getCompleteName(state),
                    requireNotNull(productTrackingKey) {
                            "productTrackingKey should not be null to track product click"
                        })
            )
        } catch (exception: Throwable) {
            // ensureActive throws if the coroutine has been cancelled, so a real cancellation
            // propagates. A CancellationException caught while the coroutine is still active is
            // kept as an ordinary failure.
            if (exception is CancellationException) coroutineContext.ensureActive()
            Result.failure(exception)
        }
        val productAndUserId: Result<Pair<Product, String>> = if (keys.isSuccess) {
            try {
                // The first element is the value from getCompleteName, and it is later passed on
                // as creatorName.
                val (creatorProfileUserId, productTrackingKey) = keys.getOrThrow()
                Result.success(
                    Pair(
                        first = Json.decodeFromString(Product.serializer(), productTrackingKey),
                        second = creatorProfileUserId
                    )
                )
            } catch (exception: Throwable) {
                if (exception is CancellationException) coroutineContext.ensureActive()
                Result.failure(exception)
            }
        } else {
            val exception = keys.exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            if (exception != null) Result.failure(exception)
            else Result.failure(IllegalStateException("Current state is failure without exception!"))
        }
        val listClickResult: Result<ListClickTrackingParameters.WithProductInformation.CreatorProfile> =
            if (productAndUserId.isSuccess) {
                try {
                    val (product, creatorProfileUserId) = productAndUserId.getOrThrow()
                    Result.success(
                        ListClickTrackingParameters.WithProductInformation.CreatorProfile(
                            product = product,
                            position = position,
                            itemCount = (viewModel.productsState.value as? CreatorProfileProductsUiState.Loaded)?.products?.size ?: 0,
                            creatorName = creatorProfileUserId
                        )
                    )
                } catch (exception: Throwable) {
                    if (exception is CancellationException) coroutineContext.ensureActive()
                    Result.failure(exception)
                }
            } else {
                val exception = productAndUserId.exceptionOrNull()
                if (exception is CancellationException) coroutineContext.ensureActive()
                if (exception != null) Result.failure(exception)
                else Result.failure(IllegalStateException("Current state is failure without exception!"))
            }
        // The use-case call sits outside every try block, so any exception it throws, cancellation
        // included, propagates to the caller.
        listClickResult.getOrNull()?.let { listClickEvent ->
            viewModel.trackListClickUseCase.execute(listClickEvent)
        }
    }
}
