/*
 * Draws a shimmer-modified EmptyBox as the content for a Coil AsyncImagePainter state. It casts
 * its four untyped arguments to an ImagePainterState scope, the painter state, a Composer and Int
 * change flags.
 */
package app.categories.ui

import app.compose.layout.ShimmerModifiers
import app.di.definitions2.EmptyBox
import app.ui.image.ImagePainterState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import app.functions.ComposeFunction4

class SubcomposeImageContent :
    ComposeFunction4 {
    override fun invoke(
        scope: Any?,
        result: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val imageScope = scope as ImagePainterState
        val state = result as AsyncImagePainter.a_2.c_2
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // The check is true unless the 0x81 bits equal 128: changed = 128 leads to E, while 129
        // draws the box.
        if (composer.p(changed and 1, (changed and 0x81) != 128)) {
            EmptyBox(
                ShimmerModifiers.shimmerModifierInspectable(Modifier),
                composer,
                0,
            )
        } else {
            composer.E()
        }
        return Unit
    }
}
