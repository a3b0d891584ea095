package app.ui.filter

import java.util.ArrayList

/**
 * Reads the item at the given index and returns null.
 */
class IndexedItemGetter(
    private val items: ArrayList<*>,
) : Function1<Int, Nothing?> {
    /**
     * Touches the item at [index]; the result is always null.
     */
    override fun invoke(index: Int): Nothing? {
        // The read is kept for its bounds check: an index outside the list throws before null is
        // returned.
        items[index]
        return null
    }
}
