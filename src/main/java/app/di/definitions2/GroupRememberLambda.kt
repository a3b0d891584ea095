/*
 * Remembers an InvokeAdapter built from the current tracker's secondState, keyed on the tracker
 * itself.
 */
package app.di.definitions2

import androidx.compose.runtime.Composer
import functions.ComposeFunction3

class GroupRememberLambda : ComposeFunction3 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer

        composer.L(359872873)
        val tracker = ViewTrackingState.current(composer)
        val changed = composer.changed(tracker)
        var remembered = composer.rememberedValue()
        // The adapter is rebuilt only when the tracker from ViewTrackingState.current changes or
        // nothing is stored yet. A new secondState on the same tracker does not rebuild it.
        if (changed || remembered === Composer.Empty) {
            val runtime = tracker.secondState
            remembered = InvokeAdapter(runtime)
            composer.updateRememberedValue(remembered)
        }
        val adapter = remembered as InvokeAdapter
        composer.F()
        return adapter
    }
}
