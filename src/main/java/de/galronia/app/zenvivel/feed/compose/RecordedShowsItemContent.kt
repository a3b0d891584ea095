/*
 * Renders one recorded show inside the recorded shows section. After the flag check and possible
 * early return through w, i casts items[index] to FeedShowUiModel.Recorded. It then builds or
 * reuses four actions that each wrap onDetailsClick and passes them, with overlayState and
 * onShowClick, to RecordedShowItem. The four actions are produced in a fixed order, each between
 * its own J(5004770) and B call, all nested inside J(-1173650130).
 */
package de.galronia.app.zenvivel.feed.compose

import G.b_2
import M0.l_2
import androidx.compose.runtime.Composer
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import feeditems.FirstDetailsAction
import feeditems.FourthDetailsAction
import feeditems.RecordedShowItem
import feeditems.SecondDetailsAction
import feeditems.ThirdDetailsAction
import gq.o_2
import kotlin.jvm.internal.Lambda

// Item content of the recorded shows section: renders the recorded show at the given index.
class RecordedShowsItemContent(
    @JvmField val items: List<*>,
    @JvmField val overlayState: l_2,
    @JvmField val onShowClick: Function1<*, *>,
    @JvmField val onDetailsClick: Function1<*, *>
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
        if (!composer.A(flags and 1, (flags and 147) != 146)) {
            composer.w()
            return Unit
        }
        // Throws ClassCastException if the entry at index is not a Recorded show.
        val recorded = items[index] as FeedShowUiModel.Recorded
        composer.J(-1173650130)
        // Each callback is remembered and only recreated when onDetailsClick changes
        composer.J(5004770)
        val firstChanged = composer.I(onDetailsClick)
        var firstRemembered = composer.f()
        val empty = Composer.Empty
        if (firstChanged || firstRemembered === empty) {
            firstRemembered = FirstDetailsAction(onDetailsClick)
            composer.C(firstRemembered)
        }
        val firstAction = firstRemembered as Function1<*, *>
        composer.B()
        // Each of the three blocks that follow repeats the same rule with its own action type, so
        // firstAction through fourthAction are all tied to the same onDetailsClick.
        composer.J(5004770)
        val secondChanged = composer.I(onDetailsClick)
        var secondRemembered = composer.f()
        if (secondChanged || secondRemembered === empty) {
            secondRemembered = SecondDetailsAction(onDetailsClick)
            composer.C(secondRemembered)
        }
        val secondAction = secondRemembered as Function1<*, *>
        composer.B()
        composer.J(5004770)
        val thirdChanged = composer.I(onDetailsClick)
        var thirdRemembered = composer.f()
        if (thirdChanged || thirdRemembered === empty) {
            thirdRemembered = ThirdDetailsAction(onDetailsClick)
            composer.C(thirdRemembered)
        }
        val thirdAction = thirdRemembered as Function1<*, *>
        composer.B()
        composer.J(5004770)
        val fourthChanged = composer.I(onDetailsClick)
        var fourthRemembered = composer.f()
        if (fourthChanged || fourthRemembered === empty) {
            fourthRemembered = FourthDetailsAction(onDetailsClick)
            composer.C(fourthRemembered)
        }
        val fourthAction = fourthRemembered as Function1<*, *>
        composer.B()
        // Only the fourth action is passed here by a fresh lookup of none; all four come from the
        // blocks above, in order first to fourth, after onShowClick.
        RecordedShowItem(recorded, overlayState, onShowClick, firstAction, secondAction, thirdAction, fourthAction, null, composer, 0)
        composer.B()
        return Unit
    }
}
