package app.basket.service

import Ar.r_2
import de.galronia.app.domain.basket.model.BasketOperation
import java.io.Serializable

/**
 * Most operations take a BasketOperation describing the change. Several return the resulting
 * BasketState.
 */
interface BasketService {
    val basketFlow: r_2
    suspend fun addItem(operation: BasketOperation.AddItem): BasketState
    suspend fun removeItem(operation: BasketOperation.RemoveItem)
    suspend fun removeMultipleItems(operation: BasketOperation.RemoveMultipleItems)
    suspend fun setItemWeeTakeBack(operation: BasketOperation.SetItemWeeTakeBack): BasketState
    suspend fun updateItem(operation: BasketOperation.UpdateItem)
    suspend fun fetchBasket(operation: BasketOperation.FetchBasket): BasketState
    suspend fun getBasketWithTotals(operation: BasketOperation.GetBasketWithCalculatedTotals): BasketState
    suspend fun snapshotBasket(): Serializable
    suspend fun clearBasket()
    suspend fun isCheckoutAllowed(): Boolean
    suspend fun syncBasket()
    suspend fun refreshBasket()
    suspend fun isBasketEmpty(): Boolean
    /**
     * getItemCount and reset do not suspend, so they can be called outside a coroutine.
     */
    fun getItemCount(): Int
    fun reset()
}
