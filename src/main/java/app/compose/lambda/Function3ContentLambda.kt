/*
 * Runs one of two composable bodies chosen by arity. Arity 0 shows the captured debug fragment's
 * crash-app button, and any other arity draws the captured TV show headline with fixed spacing
 * values. Both bodies ignore p1, take the Composer from p2 and the changed mask from p3. When
 * shouldExecute returns false they call skipToGroupEnd instead of emitting content.
 */
package app.compose.lambda

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.debug.DebugFragment
import de.galronia.app.tvshow.compose.TvShowHeadline
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel

/**
 * Several three-argument lambda bodies in one class; [arity] selects the body
 * and [capturedValue] holds the value it captured.
 */
class Function3ContentLambda(
    val arity: Int,
    val capturedValue: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (arity) {
        0 -> {
            val fragment = capturedValue as DebugFragment
            val composer = p2 as Composer
            val changed = p3 as Int
            // Masking with 0x11 keeps bits 0 and 4. For changed = 16 the result is 16, so the
            // first argument is false and the composer may skip. For changed = 17 the result is 17
            // and the body runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                fragment.showCrashAppButton(null, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            val headlineUiModel = capturedValue as TvShowHeadlineUiModel
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Only the headline model varies between calls; every spacing value and the
                // trailing 48 are fixed.
                TvShowHeadline(
                    headlineUiModel,
                    androidx.compose.foundation.layout.p_2.j(
                        androidx.compose.foundation.layout.p_2.h(32f, 0f, 2, Modifier),
                        0f,
                        16f,
                        0f,
                        0f,
                        13,
                    ),
                    composer,
                    48,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
