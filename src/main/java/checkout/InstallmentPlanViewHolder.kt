package checkout

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioItemBinding4

/**
 * Only carries the radio row binding and the selection listener; the adapter does all binding.
 */
@annotations.Serializer
internal class InstallmentPlanViewHolder(
    internal val binding: RadioItemBinding4,
    internal val listener: PlanSelectListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Interface definition for a callbacks to be invoked when a installment plan is selected
     */
    internal interface PlanSelectListener {

        /**
         * Called when a installment plan is selected.
         */
        fun onPlanSelected(position: Int)
    }
}
