/*
 * Sizes the slideshow relative to a given width.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Height is 30% of maxWidth, so 200 dp gives 60 dp; aspectRatio 0.75 then matches height
 * constraints first.
 */
internal fun Modifier.animatedImageSlideshowSizeModifier(maxWidth: Dp): Modifier {
    return this
        .fillMaxWidth()
        .height(maxWidth * 0.3f)
        .aspectRatio(0.75f, true)
}
