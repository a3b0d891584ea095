/*
 * A no-argument callback that, when invoked, resolves the string resource through the fragment and
 * passes it with a fixed message to showInfoStatus.
 */
package app.renrezo.confirmation

import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import snackbar.showInfoStatus

internal class DialCustomerServiceAction(
    private val fragment: RenreZoConfirmationStatusDialogFragment,
    private val phoneNumberStringRes: Int
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            showInfoStatus(getString(phoneNumberStringRes), "Couldn't dial customer service number.")
        }
    }
}
