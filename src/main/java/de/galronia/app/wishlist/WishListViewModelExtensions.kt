/*
 * Suspending view-model helpers that run a wish-list use case and absorb its failures.
 * removeFromWishList turns the outcome into a Remove.Success or Remove.Error and sends it on
 * operationResultChannel. It tracks only successful removals. trackWishListError only logs its
 * failures.
 */
package de.galronia.app.wishlist

import de.galronia.app.domain.wishlist.model.WishListError
import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import de.galronia.app.wishlist.model.WishListItemUiModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

internal suspend fun WishListViewModel.removeFromWishList(
    item: WishListItemUiModel,
    position: Int
) {
    val result = try {
        removeFromWishListUseCase.execute(item.variantSku)
        Result.success(
            WishListItemOperationResultUiModel.Remove.Success(
                item,
                position
            )
        )
    } catch (e: Throwable) {
        // A cancellation only propagates if this coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }
    result.exceptionOrNull()?.let { Logger.e(it, "Could not remove from wish list") }

    if (result.isSuccess) {
        trackRemoveFromWishList(item.variantSku)
    }

    // getOrElse turns any failure into Remove.Error with the same item and position, so the
    // receiver of operationResultChannel gets a result on both paths.
    operationResultChannel.send(
        result.getOrElse { WishListItemOperationResultUiModel.Remove.Error(item, position) }
    )
}

internal suspend fun WishListViewModel.trackWishListError(product: WishListError.UndoRemoveProduct) {
    try {
        trackWishListErrorUseCase.execute(product)
    } catch (e: Throwable) {
        // A cancellation only propagates if this coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        // A tracking failure is logged and swallowed, so callers see an exception from here only
        // if their coroutine was cancelled.
        Logger.e(e, "Couldn't track wish list Error $product")
    }
}
