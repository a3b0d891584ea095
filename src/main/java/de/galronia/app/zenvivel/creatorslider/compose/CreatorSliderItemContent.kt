/*
 * Renders one entry of the creator slider as a four-argument lambda over the item list. The i
 * method builds change flags from the scope and index and may return early through w. Otherwise it
 * casts items[index] to CreatorSliderUiModel and passes it with onItemClick to CreatorSliderItem,
 * between a J and a B call.
 */
package de.galronia.app.zenvivel.creatorslider.compose

import G.b_2
import androidx.compose.runtime.Composer
import creators.CreatorSliderItem
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import gq.o_2
import kotlin.jvm.internal.Lambda

// Item content of the creator slider: renders the creator at the given index.
class CreatorSliderItemContent(
    @JvmField val items: List<*>,
    @JvmField val onItemClick: Function1<*, *>
) : Lambda<Any?>(4), o_2<Any?, Any?, Any?, Any?, Any?> {

    override fun i(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as b_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Change flags: 4/2 for the item scope, 32/16 for the index
        var flags = changed
        if ((changed and 6) == 0) {
            flags = flags or (if (composer.I(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            flags = flags or (if (composer.h(index)) 32 else 16)
        }
        // Bits 1, 2, 16 and 128 are tested together. With changed 0, flags become 2 | 16 = 18, and
        // 18 and 147 is 18, not 146, so true is passed.
        if (!composer.A(flags and 1, (flags and 147) != 146)) {
            composer.w()
            return Unit
        }
        val creatorSliderUiModel = items[index] as CreatorSliderUiModel
        composer.J(-1300161456)
        CreatorSliderItem(creatorSliderUiModel, onItemClick, null, composer, 0)
        composer.B()
        return Unit
    }
}
