/*
 * Exposes a shared basket flow and the basket changes a screen can request, such as adding,
 * removing, updating quantity, deleting sold-out items and setting a take-back flag. Each change
 * runs a domain use case, often in viewModelScope, and logs failures instead of passing them on.
 * Cancellation of the calling coroutine is still rethrown. Tracking sources are read from items
 * already in the basket and kept in a map by SKU, so an item removed earlier can be re-added with
 * its old source. Suspending reads wait on the basket flow until a successfully loaded, non-null
 * basket arrives.
 */
package de.galronia.app.basket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.holder.BasketRepositoryRef
import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.common.model.WeeeTakeBack
import de.galronia.app.domain.tracking.basket.model.BasketItemQuantityChangeOperation
import de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import logging.Logger
import timber.log.Timber

class BasketViewModel(
    private val addItemToBasketUseCase: AddItemToBasketUseCase,
    val removeItemFromBasketUseCase: RemoveItemFromBasketUseCase,
    private val updateBasketItemUseCase: UpdateBasketItemUseCase,
    private val fetchBasketUseCase: FetchBasketUseCase,
    private val removeMultipleItemsFromBasketUseCase: RemoveMultipleItemsFromBasketUseCase,
    val setTakeBackFlagByBasketItemSkuUseCase: SetTakeBackFlagByBasketItemSkuUseCase,
    private val trackRemovedProductsFromBasketUseCase: TrackRemovedProductsFromBasketUseCase,
    private val trackBasketItemQuantityChangeUseCase: TrackBasketItemQuantityChangeUseCase,
    getBasketUseCase: BasketRepositoryRef
) : ViewModel() {

    /**
     * Every suspending read below goes through this flow, so nothing returns until the repository
     * emits a usable basket.
     */
    val basketFlow = getBasketUseCase.basketRepository.getBasketFlow()

    /**
     * Starts loading at construction so that basketFlow gets a value that readers of
     * getCurrentBasket can wait for.
     */
    init {
        fetchBasket()
    }

    suspend fun getBasketItems(): List<CheckoutItem.Basket> {
        return getCurrentBasket().items
    }

    /**
     * A missing SKU surfaces as IllegalArgumentException; callers in this class catch it and only
     * log it.
     */
    suspend fun findBasketItemBySkuOrThrow(sku: Long): CheckoutItem.Basket {
        return getBasketItems().firstOrNull { it.sku == sku }
            ?: throw IllegalArgumentException("Couldn't get basket item by SKU: $sku")
    }

    fun fetchBasket() {
        viewModelScope.launch {
            try {
                fetchBasketUseCase.execute(Unit)
            } catch (error: Throwable) {
                // ensureActive rethrows only when this coroutine itself was cancelled, so
                // cancelling the scope still stops the work. A CancellationException from inside
                // the use case while the coroutine is active falls through to the Timber call like
                // any other error.
                if (error is CancellationException) currentCoroutineContext().ensureActive()
                Timber.e(error, "Could not fetch Basket")
            }
        }
    }

    /**
     * Filled only by putBasketItemTrackingSourceBySku and read only by addItemBackToBasket; a SKU
     * never stored here is re-added with a null tracking source.
     */
    private val trackingSourceBySku = mutableMapOf<Long, TrackingSource>()
    suspend fun updateProductQuantityOnBasket(
        sku: Long?,
        quantity: Int,
        onUpdateProductQuantityOnBasket: suspend (Long) -> Unit
    ) {
        // Thrown before the try, so a null SKU is not logged here and reaches the caller.
        if (sku == null) throw IllegalArgumentException("SKU is required for modifying item in the basket")

        var isModificationSucceed = false
        try {
            // The update reuses the tracking source of the item already in the basket, so an SKU
            // not in the current basket fails here and no update is sent.
            val correspondingTrackingSource = findBasketItemBySkuOrThrow(sku).trackingSource
            val basketItemUpstream =
                BasketItemUpstream(
                    sku = sku,
                    quantity = quantity,
                    trackingSource = correspondingTrackingSource
                )

            updateBasketItemUseCase.execute(basketItemUpstream)
            isModificationSucceed = true
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Timber.e(error, "Couldn't update the item in the LimeLight basket with id ${sku}")
        }

        // The callback runs outside the try, only after the update returned without error. For
        // example, sku 42 with quantity 3 sends (42, 3, source of item 42) and then calls back
        // with 42.
        if (isModificationSucceed) {
            onUpdateProductQuantityOnBasket(sku)
        }
    }

    // Waits for the first basket that has been loaded
    suspend fun getCurrentBasket(): Basket =
        CurrentBasketMapFlow(CurrentBasketFilterFlow(basketFlow)).first()

    /**
     * Lookup failure and a missing tracking source both end in a warning, leaving any earlier
     * entry for this SKU unchanged.
     */
    suspend fun putBasketItemTrackingSourceBySku(sku: Long) {
        try {
            val correspondingBasketItem = findBasketItemBySkuOrThrow(sku)
            val basketItemTrackingSource =
                correspondingBasketItem.trackingSource ?: throw IllegalArgumentException(
                    "Basket item with sku: $sku doesn't have tracking source"
                )

            trackingSourceBySku[sku] = basketItemTrackingSource
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Timber.w(error, "Could not put source for basket item with sku: $sku")
        }
    }

    /**
     * Errors from tracking are swallowed so they never undo or block a basket change that already
     * succeeded.
     */
    suspend fun trackBasketItemQuantityChangeOperation(operation: BasketItemQuantityChangeOperation) {
        try {
            trackBasketItemQuantityChangeUseCase.execute(operation)
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Timber.e(error, "Could not track basket item quantity change operation: $operation")
        }
    }

    suspend fun trackCartProductsRemoved(basket: Basket, removedSkus: LongArray) {
        try {
            // The LongArray is turned into a List for the use case input.
            trackRemovedProductsFromBasketUseCase.execute(TrackRemovedProductsFromBasketUseCase.BasketAndRemovedProductSkus(basket, removedSkus.toList()))
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Timber.e(error, "Couldn't track cart product removed event")
        }
    }


    /**
     * The stored source is looked up at call time, so putBasketItemTrackingSourceBySku must have
     * run for this SKU beforehand, or the source is null.
     */
    fun addItemBackToBasket(productId: Long, quantity: Int) {
        viewModelScope.launch {
            runCatching {
                addItemToBasketUseCase.execute(
                    BasketItemUpstream(
                        sku = productId,
                        quantity = quantity,
                        trackingSource = trackingSourceBySku[productId]
                    )
                )
            }.onFailure {
                // A cancelled coroutine is rethrown here instead of being logged
                if (it is CancellationException) coroutineContext.ensureActive()
                // Only errors other than cancellation of this coroutine reach the log.
                Logger.e(it, "Couldn't add item to LimeLight basket")
            }
        }
    }

    fun decreaseProductQuantityOnBasket(productId: Long?, quantity: Int) {
        viewModelScope.launch {
            // The same quantity is sent as the new basket quantity and recorded in the Decrease
            // tracking event.
            updateProductQuantityOnBasket(
                sku = productId,
                quantity = quantity,
                onUpdateProductQuantityOnBasket = { safeProductId ->
                    trackBasketItemQuantityChangeOperation(
                        BasketItemQuantityChangeOperation.Decrease(
                            modifiedBasketItemSku = safeProductId,
                            quantity = quantity
                        )
                    )
                }
            )
        }
    }

    fun deleteSoldOutItems(
        soldOutIds: List<Long>
    ) {
        viewModelScope.launch {
            // The basket is taken before removal, so the tracking call sees the removed items
            // still in it; this line waits until a basket has loaded.
            val basket = getCurrentBasket()
            runCatching {
                removeMultipleItemsFromBasketUseCase.execute(soldOutIds)
            }.onSuccess {
                // Removal is tracked only if the batch call succeeded.
                trackCartProductsRemoved(basket, soldOutIds.toLongArray())
            }.onFailure {
                // A cancelled coroutine is rethrown here instead of being logged
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.e(it, "Couldn't batch remove $soldOutIds")
            }
        }
    }

    fun increaseProductQuantityOnBasket(productId: Long?, quantity: Int) {
        // The work is done by the block object, built with this ViewModel and the arguments and
        // then invoked inside the launched coroutine.
        viewModelScope.launch { IncreaseProductQuantityOnBasketBlock(this@BasketViewModel, productId, quantity)() }
    }

    fun removeItemFromBasket(sku: Long) {
        viewModelScope.launch { RemoveItemFromBasketBlock(this@BasketViewModel, sku)() }
    }

    fun setWeeeTakeBackFlagForBasketItem(sku: Long, takeBack: Boolean) {
        // The Boolean is mapped to WeeeTakeBack, and both the mapped value and the raw flag are
        // passed to the block.
        val weeeTakeBack = if (takeBack) WeeeTakeBack.YES else WeeeTakeBack.NO
        viewModelScope.launch { SetWeeeTakeBackFlagForBasketItemBlock(this@BasketViewModel, sku, weeeTakeBack, takeBack)() }
    }

    /**
     * Passes on only OperationResult.Success values, including those whose data is null, and drops
     * every other result type.
     */
    class CurrentBasketFilterFlow(
        private val upstream: Flow<OperationResult<Basket?>>
    ): Flow<OperationResult<Basket?>>{
        override suspend fun collect(collector: FlowCollector<OperationResult<Basket?>>) {
            upstream.collect {
                if (it is OperationResult.Success)
                    collector.emit(it)
            }
        }
    }

    /**
     * Casts each value to Success, so it needs an upstream that emits nothing else, which
     * CurrentBasketFilterFlow provides in getCurrentBasket. Null data is skipped. For example,
     * Success(null) followed by Success(b) emits only b, and first() then stops collecting.
     */
    class CurrentBasketMapFlow(
        private val upstream: Flow<OperationResult<Basket?>>
    ): Flow<Basket>{
        override suspend fun collect(collector: FlowCollector<Basket>) {
            upstream.collect {
                (it as OperationResult.Success).data?.let { collector.emit(it) }
            }
        }
    }
}
