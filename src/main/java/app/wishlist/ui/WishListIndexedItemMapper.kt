/*
 * Passes the index and the item at it to mapper and returns its result.
 */
package app.wishlist.ui

import app.callbacks.ServiceDefinition2

class WishListIndexedItemMapper(
    val mapper: ServiceDefinition2,
    val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]

        return mapper.invoke(index, item)
    }
}
