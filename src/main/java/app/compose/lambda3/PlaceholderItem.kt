/*
 * Adds one placeholder cell to a lazy grid: a blank box that fades through an alpha value from
 * launchAlphaAnimatable, followed by a 16dp spacer.
 */
package app.compose.lambda3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import de.galronia.app.dynamiccontent.compose.util.launchAlphaAnimatable

/**
 * Adds an animated placeholder item.
 */
fun LazyGridScope.placeholderItem(modifier: Modifier) {
    item {
        val animatable = launchAlphaAnimatable()
        // Size comes before padding, so the 16dp horizontal padding sits inside the 128dp width;
        // alpha is read inside the graphicsLayer block, so its changes update the layer without
        // recomposing the item.
        Box(
            modifier = modifier
                .size(128.dp, 24.dp)
                .padding(horizontal = 16.dp)
                .graphicsLayer { alpha = animatable.value }
        )
        Spacer(
            modifier = Modifier
                .width(16.dp)
        )
    }
}
