/*
 * Maps integer width and height classes to a column count. Only width class 2 looks at the height
 * class. Unknown width values fall back to compact, and unknown height values under width 2 fall
 * back to medium.
 */
package app.compose.layout

import de.galronia.app.common.compose.model.ColumnCount

fun resolveColumnCount(
    widthClass: Int,
    heightClass: Int
): ColumnCount {
    return when (widthClass) {
        0 -> ColumnCount.COMPACT
        1 -> ColumnCount.MEDIUM
        2 -> {
            when (heightClass) {
                1 -> ColumnCount.MEDIUM
                2 -> ColumnCount.EXPANDED
                else -> ColumnCount.MEDIUM
            }
        }
        else -> ColumnCount.COMPACT
    }
}
