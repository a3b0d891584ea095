/*
 * Handles clicks by branching on the integer kind and casting the stored target. The branches open
 * a date picker, flip a card flag, forward a schedule action, navigate back, clear an input field,
 * or close the rating dialog. Any kind other than 0 to 4 closes the dialog.
 */
package app.clicklisteners

import android.view.View
import app.dynamiccontent.DatePickerSelectionListener
import app.navhost.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.usercentrics.sdk.ui.components.cards.UCCard
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableFragment
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.rating.RateAppDialog

class FragmentClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val target = target
        when (kind) {
            1 -> {
                target as DynamicContentPreviewFragment
                // The picker opens preselected on the view model's current date, converted to
                // epoch milliseconds.
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(target.viewModel.selectedDate.timeInMillis)
                    .build()
                // The listener is given the fragment so that a confirmed date reaches that screen.
                picker.addOnPositiveButtonClickListener(DatePickerSelectionListener(target))
                picker.show(target.s0(), null)
            }
            2 -> {
                val card = target as UCCard
                // Flip the card state and report the new value
                card.F = !card.F
                card.G.invoke(card.F)
            }
            3 -> {
                (target as TvScheduleFragment).viewModel.onPrimaryActionClicked()
            }
            4 -> {
                findNavController(target as FeatureNotAvailableFragment).navigateBack()
            }
            0 -> {
                target as DisplayInitializer
                val editText = target.editText
                if (editText != null) {
                    // A null text skips the clear, but the state update below still runs.
                    val item = editText.text
                    if (item != null) {
                        // Clearing empties the existing Editable in place instead of replacing it.
                        item.clear()
                    }
                    target.updateState()
                }
            }
            else -> {
                (target as RateAppDialog).closeDialog()
            }
        }
    }
}
