/*
 * Holds a list of tabs of any type and the index of the selected one.
 */
package layout2

class TabGroup(
    val selectedIndex: Int,
    val tabs: ArrayList<*>
)
