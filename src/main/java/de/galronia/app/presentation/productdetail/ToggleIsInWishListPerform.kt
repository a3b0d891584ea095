package de.galronia.app.presentation.productdetail

import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.operation.OperationResult
import state.copy

internal fun ProductDetailAction.ToggleIsInWishList.performToggleIsInWishList(
    provider: UniDirectionalDataFlowProvider.StateProvider,
): Flow<ProductDetailState> = flow {
    val initial = provider.store.currentState as ProductDetailState
    // When the current state is not loaded, the flow completes without emitting or tracking
    // anything.
    val loaded = initial.asLoadedState() ?: return@flow
    val oldIsInWishList = loaded.productStateInfo.isInWishList
    // True means the item is listed now, so the toggle removes it; null counts as not listed.
    val isInWishListRequested: Boolean = oldIsInWishList == true
    // Shown while the wish list update is running
    emit(ProductDetailState.ClickEvent.Scroll)
    emit(
        when (val result = executeWishListModification(loaded)) {
            is OperationResult.Success -> if (isInWishListRequested) {
                ProductDetailState.Load.Reset.Dismiss
            } else {
                ProductDetailState.Load.Reset.Clear
            }

            is OperationResult.Error -> if (isInWishListRequested) {
                ProductDetailState.Failure.ItemChangeFailure.RemoveItemFailure(result.error)
            } else {
                ProductDetailState.Failure.ItemChangeFailure.AddItemFailure(result.error)
            }

            is OperationResult.Loading -> ProductDetailState.ClickEvent.Scroll
        },
    )
    emit(loaded.copy(isInWishList = !isInWishListRequested))
    // Tracking follows all emits and uses the same flag, regardless of the operation result.
    when (isInWishListRequested) {
        true -> ProductDetailsSideEffect.TrackProduct.TrackProductRemoveFromWishlist.invoke(provider)

        false -> ProductDetailsSideEffect.TrackProduct.TrackProductAddToWishlist.invoke(provider)
    }
}
