/*
 * Runs the fetch use case and logs any failure, while still letting the cancellation of the
 * calling coroutine propagate.
 */
package de.galronia.app.wishlist

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

internal suspend fun WishListViewModel.fetchWishList1() {
    val result = try {
        fetchWishListUseCase.execute()
        Result.success(Unit)
    } catch (cause: Throwable) {
        // Rethrow if the coroutine itself was cancelled
        if (cause is CancellationException) currentCoroutineContext().ensureActive()
        // ensureActive only throws when this coroutine is cancelled, so a CancellationException
        // from elsewhere falls through and is logged as an ordinary failure.
        Result.failure(cause)
    }
    result.onFailure { cause ->
        if (cause is CancellationException) currentCoroutineContext().ensureActive()
        Logger.e(cause, "Could not fetch wish list")
    }
}
