/*
 * Shows installment plans as a list of radio buttons, one per InstallmentPlanUiModel, and reports
 * taps to the PlanSelectListener passed in. onCreateViewHolder inflates radio_item and builds
 * RadioItemBinding4 by hand, throwing NullPointerException when the radioButton view is missing.
 * Each bind clears the button, then applies the label, the checked state and the text color from
 * the model's isSelected. Rows are matched by installmentCount and rebound when the models differ
 * by equality.
 */
package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.radiobutton.MaterialRadioButton
import app.ui.binding.RadioItemBinding4
import de.galronia.app.R
import de.galronia.app.checkout.model.InstallmentPlanUiModel
import app.ui.widgets.setTextStyle

@annotations.Serializer
internal class InstallmentPlanAdapter(
    private val listener: InstallmentPlanViewHolder.PlanSelectListener,
) : ListAdapter<InstallmentPlanUiModel, InstallmentPlanViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: InstallmentPlanViewHolder, position: Int) {
        // skip if there is no item at this position
        val item = getItem(position) ?: return

        with(holder.binding.radioButton) {

            // reset previous selection
            isChecked = false
            text = ""

            // get data
            val isSelected = item.isSelected
            text = item.uiLabel
            isChecked = isSelected

            // update style
            setTextStyle("bold")
            // Every label is bold; the selected plan is black and the others gray.
            setTextColor(context.getColor(if (isSelected) R.color.checkout_black else R.color.checkout_gray))

            // set click listener: only the installment count reaches the listener
            setOnClickListener { holder.listener.onPlanSelected(item.installmentCount) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstallmentPlanViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.radio_item, parent, false)
        val radioButton = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.radioButton)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioButton)),
            )
        // The root is cast to LinearLayout, so a radio_item layout with a different root type
        // fails here with ClassCastException.
        val binding = RadioItemBinding4(view as LinearLayout, radioButton)
        return InstallmentPlanViewHolder(binding, listener)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<InstallmentPlanUiModel>() {

            override fun areContentsTheSame(
                oldItem: InstallmentPlanUiModel,
                newItem: InstallmentPlanUiModel,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: InstallmentPlanUiModel,
                newItem: InstallmentPlanUiModel,
            ): Boolean {
                // Plans with the same installmentCount are treated as the same row.
                return oldItem.installmentCount == newItem.installmentCount
            }
        }
    }
}
