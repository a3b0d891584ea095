package app.dynamiccontent

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import java.util.Calendar
import java.util.TimeZone

class DatePickerSelectionListener(val fragment: DynamicContentPreviewFragment) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        DynamicContentPreviewFragment.dateFormat.also {
            val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Throws NullPointerException if the picker hands back null.
            date.timeInMillis = selection!!
            // Only year, month and day are copied, read in UTC. The view model
            // calendar keeps its time of day and is changed in place before its time is
            // dispatched.
            fragment.viewModel.calendar.also {
                it.set(Calendar.YEAR, date.get(Calendar.YEAR))
                it.set(Calendar.MONTH, date.get(Calendar.MONTH))
                it.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH))
                with(fragment.viewModel) {
                    DynamicPreviewIntent.SelectDate(
                        date = it.time
                    ).dispatch()
                }
            }
        }
    }
}
