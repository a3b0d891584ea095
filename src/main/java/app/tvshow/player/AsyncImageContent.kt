/*
 * Composable lambda object whose four untyped arguments are cast to an image content scope, a
 * painter state, a composer and changed flags. When the composer check on the flags passes, it
 * draws a placeholder carrying the given modifier; otherwise it calls the composer's other branch.
 */
package app.tvshow.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import imagescope.ImageContentScope
import lambdas.ComposeFunction4
import layoutsupport.Placeholder
import loadingeffects.ModifierEffects

class AsyncImageContent(val modifier: Modifier) : ComposeFunction4 {

    override fun invoke(receiver: Any?, stateValue: Any?, composerValue: Any?, changedFlags: Any?): Any? {
        receiver as ImageContentScope
        stateValue as AsyncImagePainter.a_2.c_2
        val composer = composerValue as Composer
        val flags = changedFlags as Int
        if (composer.p(flags and 1, (flags and 0x81) != 128)) {
            // The placeholder effect is applied on top of the modifier passed to the constructor,
            // so callers control size and position.
            Placeholder.show(ModifierEffects.placeholder(modifier), composer, 0)
        } else {
            composer.E()
        }
        return Unit
    }
}
