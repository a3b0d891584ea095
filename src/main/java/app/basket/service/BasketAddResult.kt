/*
 * Models an add-to-basket outcome: nothing changed, only part of the quantity added, or all added.
 */
package app.basket.service

sealed class BasketAddResult {
    sealed class Outcome : BasketAddResult() {
        object Unchanged : Outcome()
        data class Partially(val quantityAdded: Int, val variantSku: Long) : Outcome()
        data class Completely(val variantSku: Long) : Outcome()
    }
}
