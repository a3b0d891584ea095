/*
 * Re-adds a wish-list item by mapping it for the use case and turning the outcome into an Add
 * result, which is sent on operationResultChannel. Error results are thrown, so the failure path
 * logs and tracks them; on success, the SKU is sent on undoRemoveChannel before the result is
 * sent.
 */
package de.galronia.app.wishlist

import de.galronia.app.domain.wishlist.model.WishListError
import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import de.galronia.app.wishlist.model.WishListItemUiModel
import logging.Logger
import app.operation.OperationResult

internal suspend fun WishListViewModel.addToWishListFromItem(
    item: WishListItemUiModel,
    position: Int,
) {
    runSuspendCatching {
        val addItem = wishListItemUiModelToAddToWishListItemMapper.map(item)
        when (val result = addToWishListUseCase.execute(addItem)) {
            is OperationResult.Error -> throw result.error
            // Loading is treated the same as Success here.
            OperationResult.Loading, is OperationResult.Success<*> -> WishListItemOperationResultUiModel.Add.Success(item, position)
        }
    }.onFailure { error ->
        Logger.e(error, "Could not add to wish list")
        trackWishListError(WishListError.UndoRemoveProduct(error))
    }.apply {
        if (isSuccess) undoRemoveChannel.send(item.variantSku)
    }.getOrElse {
        WishListItemOperationResultUiModel.Add.Error(item, position)
    }.run {
        operationResultChannel.send(this)
    }
}
