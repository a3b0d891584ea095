/*
 * Hosts a Compose screen driven by a mutable state that the view model's LiveData fills. Taps
 * become intents dispatched to the view model. When a result carries a navigation target, it is
 * followed once. Object identity, plus an identity hash stored in the saved state, stops a
 * redelivered or restored target from navigating again.
 */
package de.galronia.app.dynamiccontent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.compose.lambda3.LabelledButton
import app.dynamiccontent.DatePickerSelectionListener
import app.dynamiccontent.DynamicContentPreviewToContentAction
import app.preview2.DynamicPreviewViewModel
import app.theme.AppTheme
import com.google.android.material.datepicker.MaterialDatePicker
import de.galronia.app.presentation.dynamicpreview.DashboardPreviewState
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The debug page preview (AccountEventHandler's PreviewDynamicContentHomeScreen): the content environments
 * (a tap selects one), the publishing date (the date picker, DatePickerSelectionListener) and the preview,
 * which opens the home page as published at that date.
 */
class DynamicContentPreviewFragment : Fragment() {

    /**
     * Resolved through Koin and scoped to this fragment. The date picker reads the initial
     * selection from its calendar.
     */
    internal val viewModel: DynamicPreviewViewModel by viewModel()

    /**
     * Stays null until the first DashboardPreviewResult arrives, and until then nothing is drawn.
     */
    private val state = mutableStateOf<DashboardPreviewState.DashboardPreviewResult?>(null)

    /** The navigation target already followed: the state keeps it after the navigation. */
    private var handledTarget: DashboardPreviewState.DashboardPreview? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The state is read inside composition, so setting state.value in the observer
                // recomposes this content.
                val result = state.value ?: return@setContent
                AppTheme.ThemedContent {
                    Column(Modifier.padding(16.dp)) {
                        result.availableEnvironments.forEach { environment ->
                            val mark = if (environment == result.selectedEnvironment) "● " else "○ "
                            // Only the environment's key is shown and dispatched; the selection
                            // mark compares the whole environment with selectedEnvironment.
                            Text(mark + environment.key, Modifier.padding(8.dp).clickable {
                                dispatch(DynamicPreviewIntent.SelectEnvironment(environment.key))
                            })
                        }
                        // Shows day, month, four-digit year and 24-hour time; tapping opens the
                        // date picker.
                        LabelledButton(dateFormat.format(result.date), { showDatePicker() })
                        LabelledButton("Preview", { dispatch(DynamicPreviewIntent.NavigateToPreviewIntent) })
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LiveData redelivers its latest value when the view is recreated, which is why targets
        // already followed must be recognised.
        viewModel.initialState.observe(viewLifecycleOwner) { newState ->
            val result = newState as? DashboardPreviewState.DashboardPreviewResult ?: return@observe
            state.value = result
            val target = result.navigationTarget
            // Uses reference inequality, so a new target object with the same content still
            // navigates.
            if (target != null && target !== handledTarget) {
                // After recreation handledTarget is null, so the saved identity hash decides
                // whether this same object was already followed.
                val followedBefore = savedInstanceState?.containsKey(KEY_HANDLED_TARGET) == true &&
                    savedInstanceState.getInt(KEY_HANDLED_TARGET) == System.identityHashCode(target)
                // The target is marked before navigating, so repeated emissions of it are ignored
                // even when its date is null and no navigation happens.
                handledTarget = target
                if (!followedBefore) {
                    target.date?.let { findNavController().navigate(DynamicContentPreviewToContentAction(it.time)) }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves nothing if no target has been handled yet.
        handledTarget?.let { outState.putInt(KEY_HANDLED_TARGET, System.identityHashCode(it)) }
    }

    /**
     * Runs dispatch in the view model's scope because it is a member extension.
     */
    private fun dispatch(intent: DynamicPreviewIntent) = with(viewModel) { intent.dispatch() }

    private fun showDatePicker() {
        // Preselects the view model's calendar time; the listener gets this fragment.
        val picker = MaterialDatePicker.Builder.datePicker().setSelection(viewModel.calendar.timeInMillis).build()
        picker.addOnPositiveButtonClickListener(DatePickerSelectionListener(this))
        picker.show(childFragmentManager, null)
    }

    companion object {
        /**
         * One formatter shared by every instance of the fragment.
         */
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY)
        private const val KEY_HANDLED_TARGET = "handledTarget"
    }
}
