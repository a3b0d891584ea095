/*
 * Turns an index into the delegate's result for the list element at that index; an index outside
 * the list throws.
 */
package app.zenvivel.feed

import app.compose.lambdas2.DispatchFunction

internal class ListItemMapper(
    private val delegate: DispatchFunction<Any>,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = delegate(items[p1])
}
