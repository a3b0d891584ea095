/*
 * Runs one of two composable bodies chosen by arity. Arity 0 shows the captured debug fragment's
 * header test toggle, and any other arity draws a single invoice detail item for the captured
 * complete invoice. Both bodies ignore p1 and take the Composer from p2 and the changed mask from
 * p3. They skip through skipToGroupEnd when shouldExecute returns false.
 */
package app.compose.lambda

import androidx.compose.runtime.Composer
import app.invoice.InvoiceDetailItem
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.debug.DebugFragment

/**
 * Several three-argument lambda bodies in one class; [arity] selects the body
 * and [capturedValue] holds the value it captured.
 */
class Function3InvoiceLambda(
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
            // For changed = 16, 16 and 0x11 is 16 and the composer may skip; for changed = 17 the
            // body runs.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // The changed mask from p3 is not passed on; the toggle always receives 0.
                fragment.showDebugHeaderTestToggle(
                    0,
                    composer,
                )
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
                InvoiceDetailItem(
                    invoice,
                    null,
                    composer,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
