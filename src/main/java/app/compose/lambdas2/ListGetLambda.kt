package app.compose.lambdas2

/**
 * Reads a list item by index and returns null.
 */
class ListGetLambda(items: kotlinx.collections.immutable.ImmutableList<*>) : (Number) -> Any? {
    @JvmField
    val items: List<*> = items

    /**
     * Always returns null. An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Number): Any? {
        items[index.toInt()]
        return null
    }
}
