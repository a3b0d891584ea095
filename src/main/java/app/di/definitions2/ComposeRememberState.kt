/*
 * Remembers an InvokeAdapter around the given ListItemState, rebuilding it only when that state
 * changes.
 */
package app.di.definitions2

import androidx.compose.runtime.Composer
import functions.ComposeFunction3

class ComposeRememberState(
    val state: ListItemState
) : ComposeFunction3 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer

        composer.L(-1415685722)
        val state = this.state
        val changed = composer.changed(state)
        var remembered = composer.rememberedValue()
        // The Composer.Empty check covers the first composition, when nothing has been stored yet,
        // so an adapter is always returned.
        if (changed || remembered === Composer.Empty) {
            remembered = InvokeAdapter(state)
            composer.updateRememberedValue(remembered)
        }
        val adapter = remembered as InvokeAdapter
        composer.F()
        return adapter
    }
}
