package app.compose.lambdas2

/**
 * Maps an item index to the key of the item at that index.
 */
class IndexedItemFunction1(
    private val keySelector: ItemKeyLambda,
    private val items: List<*>
) : Function1<Int, Any?> {
    /**
     * The index must be within items; an index past the end throws.
     */
    override fun invoke(index: Int) = keySelector(items[index])
}
