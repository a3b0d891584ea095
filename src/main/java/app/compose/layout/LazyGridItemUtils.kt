/*
 * Decides whether a lazy grid item shows enough of itself, measuring only along the grid's scroll
 * axis. The unpack helpers pick the x or width part for a horizontal grid and the y or height part
 * otherwise, so one calculation serves both orientations.
 */
package app.compose.layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun LazyGridLayoutInfo.isItemOutsideBounds(
    lazyGridItemInfo: LazyGridItemInfo,
    visibleAreaFraction: Float,
): Boolean {
    val horizontal = orientation == Orientation.Horizontal
    // Pixels of the item hidden before the viewport start. The value is zero when the item begins
    // inside the viewport, and endGap works the same way at the far end.
    val startGap = (viewportStartOffset - unpack(lazyGridItemInfo.offset, horizontal)).coerceAtLeast(0)
    val endGap = (unpack(lazyGridItemInfo.size, horizontal) + unpack(lazyGridItemInfo.offset, horizontal) - viewportEndOffset).coerceAtLeast(0)
    val visibleSize = unpack(lazyGridItemInfo.size, horizontal) - startGap - endGap
    val viewportSize = viewportEndOffset - viewportStartOffset
    // An item larger than the viewport can never show the requested share of itself, so it is
    // judged against the viewport instead. For example, size 1000, viewport 400 and fraction 0.5
    // give 500 > 400, so the result is true once more than 200 pixels show.
    return if (unpack(lazyGridItemInfo.size, horizontal) * visibleAreaFraction > viewportSize) {
        visibleSize > viewportSize * visibleAreaFraction
    } else {
        // For example, size 200 with 150 visible and fraction 0.5 gives 0.75 > 0.5, which returns
        // true.
        visibleSize / unpack(lazyGridItemInfo.size, horizontal).toFloat() > visibleAreaFraction
    }
}

// Takes the x (width) part when horizontal, else the y (height) part
fun unpack(offset: IntOffset, horizontal: Boolean): Int = if (horizontal) offset.x else offset.y

fun unpack(size: IntSize, horizontal: Boolean): Int = if (horizontal) size.width else size.height
