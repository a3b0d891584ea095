/*
 * Turns each result of loading wish list items into the next wish list screen state. doReduce
 * picks the state from the kind of result. Loading results keep the current state or switch to
 * Loading. Successful results go through getWishListState, which maps the items with the injected
 * mapper and builds a Complete state with a count title. Errors become a connection or an unknown
 * error state. The default dispatcher is handed to the base Reducer.
 */
package de.galronia.app.wishlist.mapper

import de.galronia.app.R
import android.content.Context
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.error.Error
import de.galronia.app.wishlist.model.WishListUiState
import app.mapper3.DefaultDispatcher
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.operation.OperationResult
import de.galronia.app.domain.wishlist.model.WishListItem

class WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer(
    private val context: Context,
    private val wishListItemToWishListItemUiModelMapper: WishListItemToWishListItemUiModelMapper,
    defaultDispatcher: DefaultDispatcher
) : Reducer<WishListUiState, OperationResult<List<WishListItem>>>(defaultDispatcher) {

    override suspend fun doReduce(
        entity: WishListUiState,
        input: OperationResult<List<WishListItem>>
    ): WishListUiState = when (input) {
        // While loading, a Loading or Complete state is returned unchanged, so a shown list stays
        // on screen; any other state, such as Empty or an error, is replaced by Loading.
        OperationResult.Loading -> when (entity) {
            is WishListUiState.Loading -> entity
            is WishListUiState.Complete -> entity
            else -> WishListUiState.Loading
        }

        is OperationResult.Success -> getWishListState(input)

        is OperationResult.Error -> when (input.error) {
            is Error.Connection -> WishListUiState.Error.Connection
            else -> WishListUiState.Error.Unknown
        }
    }

    private suspend fun getWishListState(input: OperationResult.Success<List<WishListItem>>): WishListUiState {
        val wishListItems = input.data
        // An empty list returns Empty before the mapper runs, so Complete only ever holds at least
        // one item.
        if (wishListItems.isEmpty()) return WishListUiState.Empty
        val wishListItemUiModels = try {
            wishListItemToWishListItemUiModelMapper.mapIterable(wishListItems)
        } catch (e: Throwable) {
            // Propagate cancellation of the calling coroutine; any other failure falls back to the unknown error state
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.log(
                e,
                "Could not map $wishListItems to ${WishListUiState.Complete::class.simpleName}"
            )
            // A mapping failure is logged and shown as the unknown error state instead of escaping
            // doReduce.
            return WishListUiState.Error.Unknown
        }
        // The title is formatted with the mapped model count; for example, three models pass 3 as
        // the argument of shop_wishlist_title_count.
        return WishListUiState.Complete(
            wishListItemUiModels.toImmutableList(),
            context.getString(R.string.shop_wishlist_title_count, wishListItemUiModels.size)
        )
    }

}
