package layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density

/**
 * Method used to place container over other view.
 * Function makes sure the container after adjustment won't be out of window to
 * prevent exceptions.
 *
 * @param percent - horizontal center alignment percent
 * @param anchorLocation - packed anchor coordinate
 * @param containerHeight - container height
 */
fun Density.calculateTopPadding(percent: Double, anchorLocation: Long, containerHeight: Int): Dp {
    // toInt() keeps only the low 32 bits. For example, 1000 * 0.5 - 200 / 2 gives 400 px, and
    // negative results clamp to 0.
    val newY = (anchorLocation.toInt() * percent - containerHeight / 2).coerceAtLeast(0.0)
    return newY.toFloat().toDp()
}
