package app.feed.upcoming

import app.callbacks2.SwitchMapper

// Applies the mapper to the item at the given position
class IndexedItemMapper(
    private val mapper: SwitchMapper<Any>,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside the list throws IndexOutOfBoundsException. Null entries go to the mapper
     * unchanged.
     */
    override fun invoke(index: Int): Any? {
        return mapper.invoke(items[index])
    }
}
