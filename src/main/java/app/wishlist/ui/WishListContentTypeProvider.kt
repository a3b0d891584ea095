package app.wishlist.ui

class WishListContentTypeProvider(
    val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check; every item shares the same content type.
        items[index]

        return null
    }

}
