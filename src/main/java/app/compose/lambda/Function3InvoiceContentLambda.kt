/*
 * Runs one of two composable bodies chosen by arity. Arity 0 shows the debug fragment's wish-list
 * population control, and any other arity draws the captured complete invoice detail with fixed
 * modifier values. Both bodies ignore p1, take the Composer from p2 and the changed mask from p3.
 * When shouldExecute returns false they call skipToGroupEnd instead of emitting content.
 */
package app.compose.lambda

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.invoice.InvoiceDetailContent
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.debug.DebugFragment

/**
 * Several three-argument lambda bodies in one class; [arity] selects the body
 * and [capturedValue] holds the value it captured.
 */
class Function3InvoiceContentLambda(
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
            // For changed = 16, 16 and 0x11 is 16, so the first argument is false and the composer
            // may skip. For changed = 17 the result is 17 and the body runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                fragment.showWishListPopulation(null, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            val invoice = capturedValue as InvoiceDetailUiModel.Complete
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Only the captured invoice varies between calls; the modifier chain and the
                // trailing 48 are the same on every run.
                InvoiceDetailContent(
                    invoice,
                    androidx.compose.foundation.layout.p_2.j(
                        androidx.compose.foundation.layout.s_2.d(Modifier, 1f),
                        0f,
                        24f,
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
