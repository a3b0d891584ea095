/*
 * Snackbar action callback that ignores the snackbar and asks the basket view model to add the
 * stored quantity back.
 */
package de.galronia.app.basket

import com.google.android.material.snackbar.Snackbar

class UndoAddToBasketAction(
    val fragment: BasketFragment,
    val productId: Long,
    val quantity: Int
) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        fragment.basketViewModel.addItemBackToBasket(productId, quantity)
    }
}
