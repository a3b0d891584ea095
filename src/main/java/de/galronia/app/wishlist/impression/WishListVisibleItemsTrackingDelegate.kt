/*
 * Sends visible wish list item tracking parameters to the visible items use case. Any failure is
 * logged instead of thrown, and only cancellation of the calling coroutine escapes. It also holds
 * the visible items processor, whose domain models supply the total item count.
 */
package de.galronia.app.wishlist.impression

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.wishlist.visibility.WishListVisibleItemsProcessor

class WishListVisibleItemsTrackingDelegate(
        val trackVisibleItemsUseCase: TrackVisibleItemsUseCase.WishListItemsUseCase,
        wishListVisibleItemsProcessor: WishListVisibleItemsProcessor
) {
    /**
     * WishListVisibleItemsMapCollector reads this to get the total count of domain models.
     */
    val wishListVisibleItemsProcessor: WishListVisibleItemsProcessor = wishListVisibleItemsProcessor

    suspend fun trackVisibleItems(trackingParameters: VisibleItemsTrackingParameters.Wishlist) {
        val trackingResult: Result<Unit> = try {
            trackVisibleItemsUseCase.execute(trackingParameters)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            // a cancellation is only propagated if the coroutine itself was cancelled
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Result.failure(throwable)
        }

        // ensureActive has already run in the catch, so a CancellationException seen here normally
        // came from the use case while this coroutine was still active. It is logged like any
        // other error.
        trackingResult.onFailure { throwable ->
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Logger.e(throwable, "Could not track visible products")
        }
    }
}
