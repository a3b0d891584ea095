/*
 * Handles a failure while mapping operation status to ui state by logging the cause, then emitting
 * the unknown error state so collectors still get a state.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListUiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal suspend fun FlowCollector<WishListUiState>.createWishListUiStateFlow4(
    cause: Throwable
) {
    Logger.e(cause, "Could not map operation status to ui state")
    emit(WishListUiState.Error.Unknown)
}
