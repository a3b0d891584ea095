package basketactions

/** Told when a basket row at [position] was swiped away. Used by BasketFragment. */
interface SwipeToDeleteListener {
    fun removeBasketItem(position: Int)
}
