/*
 * Tracks a click on a wish list item found by its variant SKU. It reports the item, its position
 * and the list size through the list click use case. Items must already be in clickedItems, and
 * their insertion order gives the position. The work runs as a chain of Result steps, and every
 * failure is logged rather than thrown, including a missing item. The only exception is
 * cancellation of the calling coroutine, which is rethrown.
 */
package de.galronia.app.wishlist.click

import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.wishlist.model.WishListItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

class WishListClickItemTrackingDelegate(
        val trackListClickUseCase: TrackListClickUseCase.WishListItems
) {
    /**
     * A LinkedHashSet keeps insertion order and drops duplicates, so an item's position is the
     * order in which it was first added.
     */
    val clickedItems: LinkedHashSet<WishListItem> = LinkedHashSet()

    suspend fun trackProductListClick(variantSku: Long) {
        // find click item data
        val clickedItemResult: Result<Pair<WishListItem, Int>> = try {
            // If no item has this SKU, indexOfFirst gives -1, and elementAt then throws. That
            // becomes a failure, which is logged at the end.
            val index = clickedItems.indexOfFirst { it.variantSku == variantSku }
            val clickedItem = clickedItems.elementAt(index)
            Result.success(Pair(clickedItem, index))
        } catch (throwable: Throwable) {
            // a cancellation is only propagated if the coroutine itself was cancelled
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Result.failure(throwable)
        }

        // prepare tracking data
        val trackingParametersResult: Result<ListClickTrackingParameters.Wishlist> =
            if (clickedItemResult.isSuccess) {
                try {
                    val (clickedItem, index) = clickedItemResult.getOrThrow()
                    // Example: with items A, B and C stored and B's SKU clicked, position is 1 and
                    // itemCount is 3.
                    val listSize = clickedItems.size
                    Result.success(
                        ListClickTrackingParameters.Wishlist(
                                wishListItem = clickedItem,
                                itemCount = listSize,
                                position = index
                        )
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) {
                        currentCoroutineContext().ensureActive()
                    }
                    Result.failure(throwable)
                }
            } else {
                val throwable = clickedItemResult.exceptionOrNull()
                if (throwable is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                // A failed Result carries its exception, so the fallback exception only guards the
                // nullable type.
                Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
            }

        val trackingResult: Result<Unit> = if (trackingParametersResult.isFailure) {
            val throwable = trackingParametersResult.exceptionOrNull()
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                // This is reached only when the parameters were built. A throw from the use case
                // becomes a failure here instead of leaving the method.
                trackListClickUseCase.execute(trackingParametersResult.getOrThrow())
                Result.success(Unit)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                Result.failure(throwable)
            }
        }

        trackingResult.onFailure { throwable ->
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            // Failures from the lookup, the parameter building and the use case all end here, so
            // the caller learns of them only through the log.
            Logger.e(throwable, "Could not track WishList item click")
        }
    }
}
