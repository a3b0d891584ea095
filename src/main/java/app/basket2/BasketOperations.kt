/*
 * Suspending operations on a basket: update it, refresh it, track a cart opening, and clear it.
 */
package app.basket2

import de.galronia.app.domain.basket.model.Basket

interface BasketOperations {
    suspend fun updateBasket(basket: Basket)

    suspend fun refreshBasket(basket: Basket)

    suspend fun trackCartOpen(basket: Basket)

    suspend fun clearBasket(basket: Basket)
}
