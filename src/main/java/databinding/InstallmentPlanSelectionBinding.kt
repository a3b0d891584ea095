/*
 * Binds the installment plan screen: inflate creates the layout and fills every field by id in one
 * step. The private constructor leaves inflate as the only way to get an instance. The class
 * implements ViewBinding, so code written against that interface can read the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import de.galronia.app.R

/**
 * The views of the installment plan screen (layout fragment_installment_plan_selection). Written
 * from de.galronia.app.checkout.InstallmentPlanSelectionFragment.
 */
class InstallmentPlanSelectionBinding private constructor(
    private val rootView: View,
    val toolbar: MaterialToolbar,
    val recyclerViewInstallmentPlans: RecyclerView,
    val groupInstallmentPlans: Group,
    val layoutSelectedSummaryPlan: View,
    val textSelectedSummaryPlan: TextView,
    val textActualOnceFirstOption: TextView,
    val textFeeFirstOption: TextView,
    val textActualOnceSecondOption: TextView,
    val textFeeSecondOption: TextView,
    val textError: TextView,
    val buttonContinue: MaterialButton,
    val buttonConfirm: MaterialButton,
) : ViewBinding {

    /**
     * Returns the root inflated in inflate, not the parent it may have been added to.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstallmentPlanSelectionBinding {
            // Inflating with attachToRoot false returns the layout's own root rather than the
            // parent, and that root is what getRoot must return; attaching happens on the next
            // line.
            val root = inflater.inflate(R.layout.fragment_installment_plan_selection, parent, false)
            // With a null parent, attachToParent has no effect and the view stays detached.
            if (attachToParent) parent?.addView(root)
            // Lookups are positional: the first-option fields take the _once ids and the
            // second-option fields the _installments ids, so reordering the constructor means
            // reordering these arguments to match.
            return InstallmentPlanSelectionBinding(root, root.findViewById(R.id.installment_plan_toolbar),
                root.findViewById(R.id.installment_plan_list), root.findViewById(R.id.installment_plan_group),
                root.findViewById(R.id.installment_plan_summary), root.findViewById(R.id.installment_plan_summary_text),
                root.findViewById(R.id.installment_plan_price_once), root.findViewById(R.id.installment_plan_fee_once),
                root.findViewById(R.id.installment_plan_price_installments), root.findViewById(R.id.installment_plan_fee_installments),
                root.findViewById(R.id.installment_plan_error), root.findViewById(R.id.installment_plan_continue),
                root.findViewById(R.id.installment_plan_confirm))
        }
    }
}
