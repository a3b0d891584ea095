/*
 * Moves one wish list item into the basket. It builds a quantity-one add operation, tagged with
 * the wish list as tracking source and carrying the configured base URL and the resolved customer
 * or guest user id, then sends it to the basket service. Once the add returns, it marks the item
 * on the wish list as moved, and a failure there is ignored. Other throwables become an error
 * result, except cancellation of an inactive coroutine, which is rethrown.
 */
package de.galronia.app.domain.wishlist.usecase

import app.basket.service.BasketAddResult
import app.basket.service.BasketService
import app.tallevik.TalleVik
import ii.AddItemResult
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import app.operation.OperationResult
import app.wishlist.repository.WishListRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import session.SessionRepository
import kotlin.coroutines.coroutineContext

class AddToBasketFromWishListUseCase(
    private val basketRepository: BasketService,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val wishListRepository: WishListRepository,
    override val sessionRepository: SessionRepository,
) : CustomerOrGuestUserIdProvider, AccessTokenProvider {

    override fun getSessionSource() = sessionRepository

    /**
     * The wish list item id is used directly as the SKU for both the basket add and the wish list
     * update.
     */
    suspend fun execute(wishListItemId: Long): OperationResult<BasketAddResult.Outcome> {
        return try {
            val receiptItem = BasketItemUpstream(
                sku = wishListItemId,
                quantity = 1,
                trackingSource = TrackingSource.WishList,
            )
            // The operation is built inside the try, so a failure to read the base URL or resolve
            // the user id also becomes an error result.
            val operation = getBasketOperation(receiptItem)

            OperationResult.Success(
                basketRepository.addItemToBasket(operation).toOutcome().also {
                    // Runs only after addItem returns. A failed wish list update does not turn the
                    // completed basket add into a failure.
                    try {
                        removeFromWishList(wishListItemId)
                    } catch (_: Error.WishList.RemoveItemLocallyException) {
                    }
                }
            )
        } catch (e: Throwable) {
            // A cancelled coroutine rethrows instead of reporting a failure
            if (e is CancellationException) {
                // ensureActive throws only when the job is actually cancelled; a
                // CancellationException inside a still-active coroutine falls through to an error
                // result.
                coroutineContext.ensureActive()
            }
            // This also catches the IllegalStateException thrown by toOutcome for a failed add, so
            // that add is reported as an error result, not thrown.
            OperationResult.Error(e)
        }
    }

    private suspend fun getBasketOperation(
        receiptItem: BasketItemUpstream,
    ): BasketOperation.AddItem {
        return BasketOperation.AddItem(
            itemUpstream = receiptItem,
            mediaBaseUrl = localizedBackendConfigurationRepository.getBaseUrl(),
            userId = resolveCustomerOrGuestUserId(),
        )
    }

    private suspend fun removeFromWishList(wishListItemId: Long) {
        runCatching {
            wishListRepository.updateWishListItem(
                accessToken = provideAccessToken(),
                sku = wishListItemId,
                isItemMovedToBasket = true,
            )
        }.onFailure {
            if (it is CancellationException) {
                coroutineContext.ensureActive()
            }
            // Any failure, including the access token lookup, is replaced by the local removal
            // error, which the caller's catch ignores.
            throw Error.WishList.RemoveItemLocallyException
        }
    }

}

/** A failed add throws; an add capped to the maximum quantity counts as partial (also the product page's basket result). */
fun AddItemResult.toOutcome(): BasketAddResult.Outcome = when (this) {
    is AddItemResult.Added ->
        if (sent.quantity == requested.quantity) BasketAddResult.Outcome.Completely(sent.sku)
        else BasketAddResult.Outcome.Partially(sent.quantity, sent.sku)
    // Reaching the maximum quantity is not an error: execute still succeeds with Unchanged, and
    // the item is still marked as moved on the wish list.
    AddItemResult.NotAdded.MaxQuantityReached -> BasketAddResult.Outcome.Unchanged
    AddItemResult.NotAdded.Failed -> throw IllegalStateException("Could not add $this to the basket")
}
