/*
 * Declares the basket contract that callers depend on: most members are suspend functions, seven
 * take a BasketOperation subtype, and getBasketFlow, getMaxItemQuantity, emitBasket and
 * clearCachedItems are plain calls that need no coroutine.
 */
package app.basket.service

import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketOperation
import ii.AddItemResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The basket (the domain's basket repository). Most operations take a BasketOperation describing
 * the change; the resulting basket is published on getBasketFlow.
 */
interface BasketService {
    fun getBasketFlow(): StateFlow<OperationResult<Basket?>>
    suspend fun fetchBasket(basketOperation: BasketOperation.FetchBasket)
    /**
     * Unlike fetchBasket, which returns Unit, this hands the OperationResult back to the caller.
     */
    suspend fun getBasketWithCalculatedTotals(
        basketOperation: BasketOperation.GetBasketWithCalculatedTotals
    ): OperationResult<Basket?>
    /**
     * Returns an AddItemResult, while the other item mutations return Unit.
     */
    suspend fun addItemToBasket(operation: BasketOperation.AddItem): AddItemResult
    suspend fun removeItemFromBasket(operation: BasketOperation.RemoveItem)
    suspend fun removeMultipleItemsFromBasket(operation: BasketOperation.RemoveMultipleItems)
    suspend fun setBasketItemWeeTakeBackBySku(operation: BasketOperation.SetItemWeeTakeBack)
    suspend fun updateItem(operation: BasketOperation.UpdateItem)
    suspend fun deleteBasket()
    suspend fun deleteLocalBasket()
    suspend fun hasPersistedBasketItems(): Boolean
    suspend fun hasCachedBasketItems(): Boolean
    fun getMaxItemQuantity(): Int
    /**
     * The id is nullable, so callers must handle the case where no basket id is available.
     */
    suspend fun getBasketId(): String?
    fun emitBasket(basket: Basket)
    suspend fun initBasketItemsCache()
    fun clearCachedItems()
}
