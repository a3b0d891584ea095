package app.compose.lambdas2

import O.i0_2

/**
 * Kind 0 reads a list item by index and returns null; other kinds store the passed value on the holder's current target.
 */
class ListItemLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * In kind 0, an index outside the list throws IndexOutOfBoundsException. The element read is
     * not returned.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as List<*>)[(p1 as Number).toInt()]
            null
        }
        else -> {
            val value = p1 as T0.k_2
            (target as i0_2).d()?.c = value
            Unit
        }
    }
}
