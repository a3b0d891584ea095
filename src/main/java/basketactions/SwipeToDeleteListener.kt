package basketactions

/** Told when a basket row at [position] was swiped away. Written from its caller (BasketFragment). */
interface SwipeToDeleteListener {
    fun removeBasketItem(position: Int)
}
