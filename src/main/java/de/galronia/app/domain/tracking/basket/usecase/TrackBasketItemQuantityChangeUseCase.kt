/*
 * Turns a basket item quantity change into a tracking event. The current basket is read from the
 * basket service and reduced to a copy holding only the item whose sku the operation names. That
 * copy goes to the tracking repository as an add for an increase or a remove for a decrease. Each
 * step logs its failure and rethrows it, so one error is logged once per layer it passes through.
 */
package de.galronia.app.domain.tracking.basket.usecase

import app.basket.service.BasketService
import app.operation.OperationResult
import app.tracking.common.takeFirstFromFlow
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.tracking.basket.model.BasketItemQuantityChangeOperation
import de.galronia.app.domain.util.LogUtils
import tracking.TrackingRepository

class TrackBasketItemQuantityChangeUseCase constructor(
    private val trackingRepository: TrackingRepository,
    private val basketRepository: BasketService,
) {

    /**
     * Returns the result of the matched tracking call; an exception from building the basket or
     * from tracking reaches the caller after being logged.
     */
    suspend fun execute(operation: BasketItemQuantityChangeOperation) = runCatching {

        val basket = getTrackingBasket(operation)

        when (operation) {

            is BasketItemQuantityChangeOperation.Increase ->
                trackingRepository.onAddToBasket(basket)

            is BasketItemQuantityChangeOperation.Decrease ->
                trackingRepository.onRemoveFromBasket(basket)
        }
    }.onFailure { throwable ->

        LogUtils.logError(
            throwable,
            "Could not get tracking basket from $operation",
            TrackBasketItemQuantityChangeUseCase::class
        )
    }.getOrThrow()

    private suspend fun getBasketOrThrow(): Basket {

        val basketResult = basketRepository.getBasketFlow().takeFirstFromFlow()

        // A result that is not a success fails here with IllegalArgumentException, so only a
        // successfully loaded basket reaches tracking.
        require(basketResult is OperationResult.Success) {

            "Operation status is not of type ${OperationResult.Success::class}"
        }

        // A success whose data is null also fails, again as an IllegalArgumentException.
        return requireNotNull(basketResult.data) {

            "Basket is null in: $basketResult"
        }
    }

    private suspend fun getTrackingBasket(operation: BasketItemQuantityChangeOperation) = runCatching {

        val originalBasket = getBasketOrThrow()

        getTrackingBasketWith(originalBasket, operation)

    }.onFailure { throwable ->
        LogUtils.logError(
            throwable,
            "Could not get tracking basket from $operation",
            TrackBasketItemQuantityChangeUseCase::class
        )
    }.getOrThrow()

    // Builds a basket that holds only the changed item with its new quantity
    private suspend fun getTrackingBasketWith(
        originalBasket: Basket,
        operation: BasketItemQuantityChangeOperation
    ) = runCatching {

        // find returns the first matching item, so with duplicate skus only the first one is used;
        // no match throws.
        val originalBasketItem = requireNotNull(
            originalBasket.items.find { item ->

                item.sku == operation.modifiedBasketItemSku

            }) {

            "Trying to modify item with sku ${operation.modifiedBasketItemSku} that is not in ${originalBasket.items}"
        }

        val modifiedBasketItem = originalBasketItem.withQuantity(operation.quantity)

        // copy keeps every other basket field. For example, items [A, B] with the operation naming
        // B give a basket whose items are only [B with operation.quantity].
        originalBasket.copy(items = listOf(modifiedBasketItem))

    }.onFailure { throwable ->

        LogUtils.logError(
            throwable,
            "Could not get modified basket item from $originalBasket",
            TrackBasketItemQuantityChangeUseCase::class
        )
    }.getOrThrow()
}
