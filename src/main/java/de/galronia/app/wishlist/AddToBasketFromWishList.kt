/*
 * Adds a wish-list item to the basket through a runCatching variant that rethrows cancellation of
 * the caller. Failures are logged, and tracking runs only if both the use case and resolveWith
 * return normally.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

// Like runCatching, but lets the cancellation of the calling coroutine propagate.
internal suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (error: Throwable) {
        // ensureActive throws only when this coroutine is cancelled; any other
        // CancellationException becomes a failure result.
        if (error is CancellationException) coroutineContext.ensureActive()
        Result.failure(error)
    }

internal suspend fun WishListViewModel.addToBasketFromWishList(
    item: WishListItemUiModel,
    position: Int,
) {
    runSuspendCatching {
        val operation = addToBasketFromWishListUseCase.execute(item.variantSku)
        resolveWith(operation, position)
    }.onFailure { error ->
        Logger.e(error, "Could not add to basket")
    }.onSuccess {
        trackAddToBasket(item.variantSku)
        trackAddToBasketEventForRecommendations(item.variantSku)
    }
}
