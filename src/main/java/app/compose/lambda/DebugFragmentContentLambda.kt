/*
 * Composable body that shows the fragment's tracking item set navigation, or skips its group when
 * composer.p returns false for the given changed flags; always returns Unit.
 */
package app.compose.lambda

import androidx.compose.runtime.Composer
import de.galronia.app.debug.DebugFragment

class DebugFragmentContentLambda(val fragment: DebugFragment) : fr.n_2 {
    override fun o(first: Any?, second: Any?, third: Any?): Any? {
        val composer = second as Composer
        val changed = third as Int
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
            fragment.showTrackingItemSetNavigation(null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
