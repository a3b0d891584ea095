/*
 * Bundles several unrelated callbacks into one two-argument function, with invoke switching on
 * kind to decide how target, a1 and a2 are cast and used. Kinds 0, 1, 2 and 6 take a composer and
 * an Int of flags and draw only when composer.p accepts those flags. Kinds 5 and 7 draw without
 * that test, kind 3 stores a height, and kind 4 writes a first name. Every other kind, negatives
 * included, runs the list save check. Each kind must be paired with a target of the type it casts
 * to, or invoke throws ClassCastException.
 */
package survey

import B0.f_2
import android.content.res.Resources
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.i_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.checkout.RegularAddressViewModel
import de.galronia.app.zenvivel.player.survey.ShowSurveyBottomSheetDialogFragment
import de.galronia.app.zenvivel.player.survey.ShowSurveyEventHandler
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUserInput
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import e0.W_2
import e1.P_2
import i1.n_2
import ir.c_2
import j0.a0_2
import app.creatorprofile.compose.PlaceholderScreen
import s0.q_2
import s1.g_2
import surveyui.ShowSurveySheet
import teaser.TeaserStreamComposable
import app.theme.AppTheme
import app.search.compose.ComposableLambdas

/** Composable and callback lambdas merged into one class; [kind] selects the body to run. */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The leading Int is discarded, and only kind and target reach the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignore: Int, kind: Int, target: Any?) : this(kind, target)

    override fun invoke(a1: Any?, a2: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as ShowSurveyBottomSheetDialogFragment
            val composer = a1 as androidx.compose.runtime.a_2
            val flags = a2 as Int
            // The first argument is the lowest flag bit; the second is whether the two low bits
            // differ from 2. Flags 2 give (0, false), and flags 3 give (1, true).
            if (composer.p(flags and 1, (flags and 3) != 2)) {
                val uiStateHolder = androidx.lifecycle.compose.a_2.c(fragment.viewModel.uiState, composer)
                val userInput = androidx.lifecycle.compose.a_2.c(fragment.viewModel.userInput, composer)
                        .value as ShowSurveyUserInput
                val uiState = uiStateHolder.value as ShowSurveyUiState
                fragment.viewModel.resources.configuration
                val changed = composer.z(fragment)
                var onEvent = composer.x()
                // Remembered event callback, recreated when the fragment changes
                if (changed || onEvent === androidx.compose.runtime.a_2.a_3.a) {
                    onEvent = ShowSurveyEventHandler(fragment)
                    composer.q(onEvent)
                }
                ShowSurveySheet(null, 500, uiState, userInput, onEvent as Function1<Any?, Unit>, composer, 0)
            } else {
                composer.E()
            }
            Unit
        }
        1 -> {
            val onClick = target as Function0<Unit>
            val composer = a1 as androidx.compose.runtime.a_2
            val flags = a2 as Int
            if (composer.p(flags and 1, (flags and 3) != 2)) {
                i_2.a(onClick, null, false, null, ComposableLambdas.buttonContent, composer, 196608, 30)
            } else {
                composer.E()
            }
            Unit
        }
        2 -> {
            val fragment = target as TeaserStreamFragment
            val composer = a1 as androidx.compose.runtime.a_2
            val flags = a2 as Int
            if (composer.p(flags and 1, (flags and 3) != 2)) {
                // The fragment is wrapped in TeaserStreamComposable with kind 0 and passed through
                // r0.b_2.b before AppTheme receives it.
                AppTheme(r0.b_2.b(-1056653792, TeaserStreamComposable(0, fragment), composer), composer, 6)
            } else {
                composer.E()
            }
            Unit
        }
        3 -> {
            val state = target as a0_2<g_2>
            val visible = a1 as Boolean
            // When visible, heightPx 300 on density 2.0 passes 150.0 to c_2.b. When hidden, NaN is
            // stored whatever heightPx is.
            val heightPx = a2 as Int
            // Pixel height converted with the system density, NaN when hidden
            val height = if (visible) c_2.b(heightPx / Resources.getSystem().displayMetrics.density)
                    else Float.NaN
            // A new g_2 is assigned on every call, replacing the stored value rather than changing
            // it.
            state.value = g_2(height)
            Unit
        }
        4 -> {
            val viewModel = target as RegularAddressViewModel
            val newValue = a2 as String
            // a1 is ignored. The first name is set before notifyAddressChanged, so the
            // notification sees the new value.
            viewModel.address.setFirstname(newValue)
            viewModel.notifyAddressChanged()
            Unit
        }
        5 -> {
            val content = target as ComposableLambdaImpl
            val composer = a1 as androidx.compose.runtime.a_2
            // a2 is not read, and the flags passed on are always f_2.q(7).
            AppTheme(content, composer, f_2.q(7))
            Unit
        }
        6 -> {
            val title = target as String
            val composer = a1 as androidx.compose.runtime.a_2
            val flags = a2 as Int
            if (composer.p(flags and 1, (flags and 3) != 2)) {
                // The style starts from field f of the W_2 that composer.M returns for
                // TypographyKt.a, then goes through P_2.a with n_2.B.
                TextKt.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        P_2.a((composer.M(TypographyKt.a) as W_2).f, 0L, 0L, n_2.B, null, 0L, null, null, 0L, null,
                                null, 16777211), composer, 0, 0, 65534)
            } else {
                composer.E()
            }
            Unit
        }
        7 -> {
            val modifier = target as androidx.compose.ui.b_2
            val composer = a1 as androidx.compose.runtime.a_2
            // As with kind 5, a2 is ignored and the flags are fixed at f_2.q(1).
            PlaceholderScreen(modifier, composer, f_2.q(1))
            Unit
        }
        else -> {
            // Saves a list, checking that every non-null item can be saved
            val save = target as Function2<Any?, Any?, Any?>
            val scope = a1 as q_2
            // The target builds the value from scope and a2, and anything other than a List fails
            // the cast.
            val list = save.invoke(scope, a2) as List<*>
            val size = list.size
            for (i in 0 until size) {
                val item = list[i]
                // Null items pass. The first non-null item that scope.c rejects stops the loop
                // with its index: in [x, null, y], a rejected y reports index 2.
                if (item != null && !scope.c(item)) {
                    throw IllegalArgumentException("item at index $i can't be saved: $item")
                }
            }
            // An empty list yields null; otherwise a new ArrayList with the same items is
            // returned.
            if (!list.isEmpty()) ArrayList<Any?>(list) else null
        }
    }
}
