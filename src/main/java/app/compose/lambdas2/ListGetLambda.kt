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
    override fun invoke(p1: Number): Any? {
        items[p1.toInt()]
        return null
    }
}
