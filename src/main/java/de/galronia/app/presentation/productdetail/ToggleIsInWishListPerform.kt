/*
 * Turns a wish-list toggle into a flow of actions. It reads the loaded state from the provider,
 * emits a progress action, runs the wish-list change, emits an outcome action and then the final
 * state, and finally triggers tracking. If the state is not loaded, the flow ends without emitting
 * anything.
 */
package de.galronia.app.presentation.productdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.operation.OperationResult
import app.productdetail.state.copy

internal fun ProductDetailAction.ToggleIsInWishList.performToggleIsInWishList(
    provider: () -> ProductDetailAction2,
): Flow<ProductDetailAction2> = flow {
    val initial = provider()
    val loaded = initial.asLoadedState() ?: return@flow
    val oldIsInWishList = loaded.productStateInfo.isInWishList
    // True only when the item is currently in the wish list, so the toggle means a removal; a null
    // flag counts as not in the list and leads to an add.
    val isInWishListRequested: Boolean = oldIsInWishList == true
    // Shown while the wish list update is running
    emit(ProductDetailAction2.ClickEvent.Scroll)
    val result = executeWishListModificationUseCase(loaded)
    emit(
        when (result) {
            is OperationResult.Success -> if (isInWishListRequested) {
                ProductDetailAction2.Load.Reset.Dismiss
            } else {
                ProductDetailAction2.Load.Reset.Clear
            }

            is OperationResult.Error -> if (isInWishListRequested) {
                ProductDetailAction2.Failure.ItemChangeFailure.Remove(result.error)
            } else {
                ProductDetailAction2.Failure.ItemChangeFailure.Add(result.error)
            }

            is OperationResult.Loading -> ProductDetailAction2.ClickEvent.Scroll
        },
    )
    // A failed change keeps the loaded state as it was, so the page ends on it and not on the failure.
    emit(if (result is OperationResult.Error) loaded else loaded.copy(isInWishList = !isInWishListRequested))
    // Tracking reads the state again through the provider after all emits, picking remove or add
    // tracking by the same flag.
    when (isInWishListRequested) {
        true -> ProductDetailsSideEffect.TrackProduct.TrackProductRemoveFromWishlist.readState(provider)

        false -> ProductDetailsSideEffect.TrackProduct.TrackProductAddToWishlist.readState(provider)
    }
}
