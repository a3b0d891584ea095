/*
 * Maps a list position to the mapper's result for that item; an out-of-range index throws.
 */
package chat.box.ui

import app.pager.CompositeLambda

class IndexedItemMapper(
    private val mapper: CompositeLambda,
    private val items: List<Any>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
