/*
 * Dispatches a click to one of two actions chosen by an integer kind, casting the two stored
 * arguments to the types that action needs. Kind 0 hands the stored snackbar to a stored callback.
 * Every other kind reads a time picker and updates a preview fragment's view model.
 */
package app.ui.widgets

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import java.util.Calendar

class ClickDispatcher(type: Int, arg1: Any, arg2: Any) : View.OnClickListener {

    private val kind = type
    private val target = arg1
    private val argument = arg2

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            // Snackbar action: hands the snackbar to the callback
            0 -> (target as (Snackbar) -> Unit).invoke(argument as Snackbar)
            // Time picker confirmation: applies the picked time to the preview date
            else -> {
                val self = target as DynamicContentPreviewFragment
                val picker = argument as MaterialTimePicker
                // Only the hour and minute are set, so the calendar keeps its date and other
                // fields.
                val calendar = self.viewModel.calendar.apply {
                    set(Calendar.HOUR_OF_DAY, picker.hour)
                    set(Calendar.MINUTE, picker.minute)
                }
                self.viewModel.dispatch(
                    DynamicPreviewIntent.SelectDateIntent(calendar.time)
                )
            }
        }
    }
}
