/*
 * Orders items by sort mode. Mode 0 compares the second values of pairs as integers, and any other
 * mode compares reflection Field names alphabetically.
 */
package app.util.sort

import java.lang.reflect.Field

class SortKeyComparator(val sortOrder: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (sortOrder) {
            // toInt truncates the values, so 1.2 and 1.9 compare as equal.
            0 -> ((o1 as Pair<*, *>).second as Number).toInt() compareTo ((o2 as Pair<*, *>).second as Number).toInt()
            else -> (o1 as Field).name compareTo (o2 as Field).name
        }
    }

}
