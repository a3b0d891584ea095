/*
 * Reacts to the terms-and-conditions checkbox changing state by writing its checked flag into the
 * order summary view model.
 */
package app.ui.callbacks

import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.checkout.old.model.OrderSummaryState
import de.galronia.app.util.BuildConfigFlavor

class OrderSummaryCheckedListener(
    private val fragment: OrderSummaryFragment
) : MaterialCheckBox.b_2 {

    override fun a(box: MaterialCheckBox, state: Int) {
        val tcChecked = state == MaterialCheckBox.STATE_CHECKED

        with(fragment.viewModel) {
            // isLoading follows the checkbox, so it is true exactly while the box is checked.
            isLoading = tcChecked

            // Only a Complete state returned by d() is replaced; a null or any other state is left
            // as it is.
            orderSummaryState.d()?.let { currentState ->
                if (currentState is OrderSummaryState.Complete) {
                    // Purchase is enabled only when the box is checked and the build is the
                    // staging or production flavor; in any other flavor it stays off.
                    val enablePurchase = isLoading && (
                            BuildConfigFlavor.isCurrentFlavor(BuildConfigFlavor.STAGING) ||
                            BuildConfigFlavor.isCurrentFlavor(BuildConfigFlavor.PRODUCTION)
                        )
                    orderSummaryState.k(currentState.copy(isTermsAndConditionsChecked = tcChecked, isPurchaseEnabled = enablePurchase))
                }
            }
        }
    }
}
