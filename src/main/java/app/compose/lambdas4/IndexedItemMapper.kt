package app.compose.lambdas4

import de.galronia.app.lists.ListItemFunction
import app.koin.modules.DispatchingFunction

// Looks up the item at the given index and hands it to the function selected by kind.
class IndexedItemMapper(val kind: Int, val items: List<*>, val mapper: (Any?) -> Any?) : (Any?) -> Any? {
    /**
     * The index must be a Number. Fractions are truncated by toInt, and an index outside items
     * throws.
     */
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        return when (kind) {
            0 -> (mapper as DispatchingFunction).invoke(items[i])
            else -> (mapper as ListItemFunction).invoke((items as rr.b_2<*>)[i])
        }
    }
}
