/*
 * Calls the content function stored at index in items with scope, after folding the change state
 * of scope and index into a dirty mask.
 */
package de.galronia.app.debug.compose

import G.b_2
import androidx.compose.runtime.Composer
import gq.n_2
import gq.o_2
import kotlin.jvm.internal.Lambda
import sq.e_2

class DebugScreenItemsLambda4(
    private val items: e_2<*>,
) : Lambda<Unit>(4), o_2<b_2, Int, Composer, Int, Unit> {

    override fun i(
        scope: b_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Records which parameters changed, then runs or skips the item's content.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.I(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.A(dirty and 1, (dirty and 0x93) != 146)) {
            val content = items[index] as n_2<b_2, Composer, Int, Unit>
            composer.J(-1760629403)
            // Only the scope bits under mask 0xe are passed on, because content takes no index.
            content.e(scope, composer, dirty and 0xe)
            composer.B()
        } else {
            composer.w()
        }
    }
}
