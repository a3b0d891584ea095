/*
 * Compares two items by passing their names to ComparableUtils.compare; FirstLayerBuilder sorts
 * its named items with itemType 0.
 */
package app.layers

import app.consent.ui.NamedItem
import comparison.ComparableUtils

/*
Orders named items by their name.
*/
class NameComparator(val itemType: Int) : Comparator<NamedItem> {

    override fun compare(o1: NamedItem, o2: NamedItem): Int {
        return when(itemType) {
            0 -> ComparableUtils.compare(o1.name, o2.name)
            else -> ComparableUtils.compare(o1.name, o2.name)
        }
    }
}
