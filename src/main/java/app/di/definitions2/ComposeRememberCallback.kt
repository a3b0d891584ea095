/*
 * Remembers a CallbackAdapter around the block, so recompositions get the same adapter until the
 * block changes.
 */
package app.di.definitions2

import androidx.compose.runtime.Composer
import functions.ComposeFunction3
import kotlin.Unit

class ComposeRememberCallback(
    val block: (ListItemState) -> Unit
) : ComposeFunction3 {

    /**
     * Only p2, the composer, is read; p1 and p3 are ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer

        composer.L(-1608161351)
        val block = this.block
        val changed = composer.changed(block)
        var remembered = composer.rememberedValue()
        // A new adapter is made only when composer.changed reports a different block or the slot
        // is still empty; otherwise the stored instance is reused.
        if (changed || remembered === Composer.Empty) {
            remembered = CallbackAdapter(block)
            composer.updateRememberedValue(remembered)
        }
        val adapter = remembered as CallbackAdapter
        composer.F()
        return adapter
    }
}
