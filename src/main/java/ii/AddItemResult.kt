package ii

import de.galronia.app.domain.basket.model.BasketItemUpstream

/**
 * What adding an item to the basket did: the item as requested and the item actually sent (its
 * quantity capped to the maximum), or why nothing was added.
 */
sealed class AddItemResult {
    data class Added(val requested: BasketItemUpstream, val sent: BasketItemUpstream) : AddItemResult()

    sealed class NotAdded : AddItemResult() {
        object MaxQuantityReached : NotAdded()
        object Failed : NotAdded()
    }
}
