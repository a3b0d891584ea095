/*
 * Two Compose content lambdas selected by `kind`: kind 0 draws a section heading from a string
 * resource, and any other kind draws a snackbar for the given message. Each one takes over
 * composition only when its flag check passes and otherwise hands off to the composer.
 */
package app.ui.actions

import androidx.compose.material3.t_2
import app.ComposeFunction3
import app.ui.components.SectionText
import app.ui.list.ListScope
import app.ui.resources.localizedString
import app.ui.snackbar.SnackbarMessage

/** Compose slot lambdas invoked with (receiver, composer, flags). */
class ComposeSlotLambda(val kind: Int) : ComposeFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as ListScope
                val composer = p2 as androidx.compose.runtime.a_2
                val flags = p3 as Int
                // (flags and 0x11) != 16 is false only when bit 0x10 is set and 0x01 is clear:
                // flags 16 gives false, while 17 or 0 gives true. The list scope is cast but not
                // used.
                if (composer.p(flags and 1, (flags and 0x11) != 16)) {
                    SectionText(localizedString(2132017388, composer), 0.0f, composer, 0)
                } else {
                    composer.E()
                }
                return Unit
            }
            else -> {
                val snackbarData = p1 as SnackbarMessage
                val composer = p2 as androidx.compose.runtime.a_2
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    // When both 0x2 and 0x4 are clear, one of them is set from the composer's
                    // check on the snackbar data: 4 if it returns true, 2 otherwise. For example,
                    // flags 0 becomes 4 or 2.
                    flags = flags or if (composer.K(snackbarData)) 4 else 2
                }
                // (flags and 0x13) equals 18 only with 0x10 and 0x02 set and 0x01 clear: flags 18
                // gives false, while 20 gives true.
                if (composer.p(flags and 1, (flags and 0x13) != 18)) {
                    // Only bits 0x2 to 0x8 of the flags (flags and 0xe) are passed on with the
                    // snackbar data.
                    t_2.b(snackbarData, null, null, 0L, 0L, 0L, 0L, 0L, composer, flags and 0xe, 510)
                } else {
                    composer.E()
                }
                return Unit
            }
        }
    }
}
