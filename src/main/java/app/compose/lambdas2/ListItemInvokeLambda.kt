package app.compose.lambdas2

/**
 * Lambda that invokes a function on a list item.
 */
class ListItemInvokeLambda(
    @JvmField val mapper: ItemMapperLambda,
    items: rr.b_2<*>,
) : (Number) -> Any? {
    @JvmField
    val items: List<*> = items

    /**
     * An index outside items throws IndexOutOfBoundsException. A fractional number is truncated by
     * toInt.
     */
    override fun invoke(p1: Number): Any? = mapper.invoke(items[p1.toInt()])
}
