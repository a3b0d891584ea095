/*
 * Runs one of five bodies chosen by kind and returns Unit. Kind 0 shows the fragment's test
 * experiment section, kind 1 releases a captured semaphore or mutex, kind 2 draws a top bar back
 * icon only for a non-null click callback, kind 3 draws a slider decoration for the slider state
 * passed as the first argument, and every other kind draws four account action links wired to one
 * navigation callback. The composable kinds read the composer and changed flags from the second
 * and third arguments and skip their group when composer.p returns false.
 */
package app.compose.lambda

import actions.ClickLambda
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import callbacks.ActionLambda
import callbacks.CallbackLambda
import de.galronia.app.account.compose.AccountScreenKt
import de.galronia.app.debug.DebugFragment
import app.dynamiccontent.compose.TopBar
import handlers.HandlerLambda
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import sliders.SliderComponents

/** Lambdas of the debug, top bar, slider and account screens, selected by [kind]. */
class DebugSectionLambda(
    val kind: Int,
    val target: Any?,
) : fr.n_2 {
    @Suppress("UNCHECKED_CAST")
    override fun o(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as DebugFragment
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    fragment.showAmplitudeTestExperiment(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Ignores all three arguments; the release happens on every call.
            1 -> (target as SemaphoreAndMutexImpl).release()
            2 -> {
                val onClick = target as (() -> Unit)?
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Without a callback nothing is drawn, but the two branches still pass
                    // different numbers to L and both end with the shared F call.
                    if (onClick == null) {
                        composer.L(-1694779972)
                    } else {
                        composer.L(-1694779971)
                        TopBar.renderBackIcon(0, composer, null, onClick)
                    }
                    composer.F()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val sliderOptions = target as e0.M_2
                val sliderState = first as SliderState
                val composer = second as Composer
                var changed = third as Int
                // Only when both bits of 6 are clear is the state compared, and bit 8 picks
                // changedInstance over changed. Example: changed 8 with a changed instance becomes
                // 12, (12 and 0x13) is 0, not 18, so the decoration is drawn with flags 0xc08 or
                // 12, which is 0xc0c.
                if ((changed and 6) == 0) {
                    val stateChanged = if ((changed and 8) == 0) {
                        composer.changed(sliderState)
                    } else {
                        composer.changedInstance(sliderState)
                    }
                    changed = changed or if (stateChanged) 4 else 2
                }
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    SliderComponents.SliderDecoration(
                        sliderState, null, sliderOptions, true, 0.0f, composer,
                        0xc08 or (changed and 0xe), 18,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val onNavigate = target as Function1<*, *>
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.L(-256006500)
                    composer.F()
                    // Each link's click action is remembered until the callback changes
                    val firstChanged = composer.changed(onNavigate)
                    var firstLink = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || firstLink === empty) {
                        firstLink = CallbackLambda(4, onNavigate)
                        composer.updateRememberedValue(firstLink)
                    }
                    // Each link gets its own lambda class and its own string resource; all four
                    // pass the flags 384.
                    AccountScreenKt.ActionLink(firstLink as () -> Unit, 2132017229, null, null, null, composer, 384)
                    // onNavigate is checked again before each slot, and a fresh lambda is stored
                    // when it changed or the slot is still Composer.Empty; the slots are read in
                    // the same order on every pass, so reordering or dropping a step would hand a
                    // link another link's stored lambda.
                    val secondChanged = composer.changed(onNavigate)
                    var secondLink = composer.rememberedValue()
                    if (secondChanged || secondLink === empty) {
                        secondLink = HandlerLambda(3, onNavigate)
                        composer.updateRememberedValue(secondLink)
                    }
                    AccountScreenKt.ActionLink(secondLink as () -> Unit, 2132017230, null, null, null, composer, 384)
                    val thirdChanged = composer.changed(onNavigate)
                    var thirdLink = composer.rememberedValue()
                    if (thirdChanged || thirdLink === empty) {
                        thirdLink = ActionLambda(4, onNavigate)
                        composer.updateRememberedValue(thirdLink)
                    }
                    AccountScreenKt.ActionLink(thirdLink as () -> Unit, 2132017233, null, null, null, composer, 384)
                    val fourthChanged = composer.changed(onNavigate)
                    var fourthLink = composer.rememberedValue()
                    if (fourthChanged || fourthLink === empty) {
                        fourthLink = ClickLambda(3, onNavigate)
                        composer.updateRememberedValue(fourthLink)
                    }
                    AccountScreenKt.ActionLink(fourthLink as () -> Unit, 2132017231, null, null, null, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
