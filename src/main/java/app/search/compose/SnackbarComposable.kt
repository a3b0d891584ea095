/*
 * Holds two composable bodies, chosen by kind. Both cast p2 to the composer and p3 to an Int flag
 * word, and call composer.E when composer.p returns false.
 */
package app.search.compose

import androidx.compose.material3.t_2
import app.compose.content2.sectionTitle
import de.galronia.app.R
import e0.P_2
import functions.ComposeFunction3

/**
 * Composable lambda bodies: kind 0 renders a section title list item, any other kind a snackbar.
 */
class SnackbarComposable(
    @JvmField val kind: Int,
) : ComposeFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val composer = p2 as androidx.compose.runtime.a_2
            val changed = p3 as Int
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                // Kind 0 ignores p1; the title text comes from a1.e_2.a for search_recent_queries,
                // with a 0.0f second argument.
                sectionTitle(a1.e_2.a(R.string.search_recent_queries, composer), 0.0f, composer, 0)
            } else {
                composer.E()
            }
            Unit
        }
        else -> {
            val data = p1 as P_2
            val composer = p2 as androidx.compose.runtime.a_2
            var changed = p3 as Int
            // Bit 4 or bit 2 is added from composer.K(data) only when the caller set neither bit.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.K(data)) 4 else 2
            }
            // False is passed only when changed & 0x13 equals exactly 18, for example changed 18.
            if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                // Unlike ResultsComposable kind 0, every long argument is 0L, only changed & 0xe
                // is forwarded, and the final argument is 510.
                t_2.b(data, null, null, 0L, 0L, 0L, 0L, 0L, composer, changed and 0xe, 510)
            } else {
                composer.E()
            }
            Unit
        }
    }
}
