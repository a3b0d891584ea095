/*
 * Forwards a picked installment plan number to the fragment's two view models: the installment one
 * marks the plan as selected, and the checkout one stores it as its InstallmentSelection.
 */
package app.ui.callbacks

import checkout.InstallmentPlanViewHolder.PlanSelectListener
import common.InstallmentSelection
import de.galronia.app.checkout.old.InstallmentPlanSelectionFragment

class InstallmentPlanSelectionListener(
    private val fragment: InstallmentPlanSelectionFragment
) : PlanSelectListener {
    override fun onPlanSelected(number: Int) {
        with(fragment) {
            installmentViewModel.value.selectPlan(number)
            checkoutViewModel.value.installmentSelection = InstallmentSelection(number)
        }
    }
}
