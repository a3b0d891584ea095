package app.renrezo.confirmation

import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import snackbar.showInfoStatus

class DialCustomerServiceActionImpl(
    private val fragment: RenreZoConfirmationStatusDialogFragment,
    private val titleResId: Int
) : () -> Unit {

    /**
     * Shows an info status with the given title and a fixed failure message; no dialing happens
     * here.
     */
    override fun invoke() {
        with(fragment) {
            showInfoStatus(getString(titleResId), "Couldn't dial customer service number.")
        }
    }
}
