package app.scroll

import androidx.compose.foundation.gestures.Orientation
import app.lazygrid.LazyGridLayoutInfo

/**
 * Returns the viewport's main-axis size in pixels: the height for vertical layouts and the width
 * for horizontal ones.
 */
fun LazyGridLayoutInfo.packedAxisOffset(orientation: Orientation): Int {
    return when (orientation) {
        Orientation.Vertical -> {
            // the size along the main axis of a vertical layout is its height
            viewportSize.height
        }
        Orientation.Horizontal -> {
            // the size along the main axis of a horizontal layout is its width
            viewportSize.width
        }
    }
}
