package de.galronia.app.basket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.tracking.basket.model.BasketItemQuantityChangeOperation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import app.operation.OperationResult

class BasketViewModel : ViewModel() {

    private fun addItemBackToBasket(productId: Long, quantity: Int) {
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
                Logger.e(it, "Couldn't add item to LimeLight basket")
            }
        }
    }

    private fun decreaseProductQuantityOnBasket(productId: Long?, quantity: Int) {
        viewModelScope.launch {
            updateProductQuantityOnBasket(
                productId = productId,
                quantity = quantity,
                quantityChanger = { safeProductId ->
                    executeQuantityChange(
                        BasketItemQuantityChangeOperation.Decrease(
                            itemSku = safeProductId,
                            itemQuantity = quantity
                        )
                    )
                }
            )
        }
    }

    private fun deleteSoldOutItems(
        soldOutIds: ArrayList<Long>
    ) {
        viewModelScope.launch {
            // The basket is read before the removal so the tracking call still sees the sold-out
            // items.
            val basket = getCurrentBasket()
            runCatching {
                removeMultipleItemsFromBasketUseCase.execute(soldOutIds)
            }.onSuccess {
                // Removal is tracked only if the batch call succeeded. The spread passes each id
                // as a separate vararg.
                trackCartProductsRemoved(basket, *soldOutIds.toLongArray())
            }.onFailure {
                // A cancelled coroutine is rethrown here instead of being logged
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.e(it, "Couldn't batch remove $soldOutIds")
            }
        }
    }

    /**
     * Passes through only Success results and drops every other result, so failures never reach
     * the collector. A Success whose basket is null is still emitted.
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
     * Every item is cast to Success, so any other result throws. Feed this only from a
     * CurrentBasketFilterFlow. A success carrying a null basket is skipped, so collectors receive
     * only non-null baskets.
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
