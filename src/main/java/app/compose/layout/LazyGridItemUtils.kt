package app.compose.layout

import I.k_2
import I.w_2
import androidx.compose.foundation.gestures.Orientation

fun w_2.isItemOutsideBounds(
    lazyGridItemInfo: k_2,
    visibleAreaFraction: Float,
): Boolean {
    // Picks which 32-bit half of each packed value is read.
    val horizontal = e() == Orientation.Horizontal
    // Both gaps are clamped at zero, so an item fully inside cuts nothing.
    val startGap = (j() - unpack(lazyGridItemInfo.o(), horizontal)).coerceAtLeast(0)
    val endGap = (unpack(lazyGridItemInfo.a(), horizontal) + unpack(lazyGridItemInfo.o(), horizontal) - g()).coerceAtLeast(0)
    val visibleSize = unpack(lazyGridItemInfo.a(), horizontal) - startGap - endGap
    val viewportSize = g() - j()
    // When the item's fraction exceeds the viewport, the check is against the viewport. Item 1000,
    // viewport 600, fraction 0.8: 800 > 600, so visibleSize must pass 480.
    return if (unpack(lazyGridItemInfo.a(), horizontal) * visibleAreaFraction > viewportSize) {
        visibleSize > viewportSize * visibleAreaFraction
    } else {
        visibleSize / unpack(lazyGridItemInfo.a(), horizontal).toFloat() > visibleAreaFraction
    }
}

// Takes the high 32 bits of a packed value when horizontal, else the low 32 bits
fun unpack(l: Long, horizontal: Boolean): Int = (if (horizontal) l shr 32 else l and 0xFFFFFFFFL).toInt()
