/*
 * Shows a dialog listing countries, passes the code of a tapped country to the view model, and
 * renders the states that the view model emits. A Loading state shows the progress indicator. A
 * Complete state hides it and hands the options to the adapter. Both selection states send a
 * "country_selected" broadcast and then navigate up. The binding is built by hand in onCreateView,
 * and onViewCreated relies on it to attach the adapter and start observing. When the navigation
 * args mark the first app run, the dialog cannot be cancelled and the empty text stays hidden.
 */
package de.galronia.app.countryselection

import countryselection.ui.CountryOptionAdapter
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsNavigator.sendBroadcast
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.countryselection.ContextHolder
import app.countryselection.CountrySelectionArgs
import de.galronia.app.R
import de.galronia.app.countryselection.model.CountrySelectionUiState
import app.ui.BaseDialogFragment
import app.ui.binding.RecyclerListBinding
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.StateRenderer
import androidx.viewbinding.ViewBindings
import de.galronia.app.domain.tallevik.model.CountryCode

class CountrySelectionFragment : BaseDialogFragment(), StateRenderer<CountrySelectionUiState> {

    /*
        START LAYOUT BINDING
    */
    private var binding: RecyclerListBinding? = null
    /*
        END LAYOUT BINDING
    */

    private val navArgs by navArgs<CountrySelectionArgs>()
    /**
     * True on the first app run; it makes the dialog non-cancelable and hides the empty text.
     */
    private val indicatorHidden by lazy { navArgs.isForFirstAppRun }

    /**
     * The view model is built with the navigation args as its parameter.
     */
    private val viewModel: CountrySelectionViewModel by viewModel { parametersOf(navArgs) }

    /**
     * Each tapped option's value is forwarded as a country code; the view model then emits
     * SameCountrySelected or NewCountrySelected, which render turns into finishWithResult.
     */
    private val countryAdapter = CountryOptionAdapter {
        val countryCode = it.value
        viewModel.onCountrySelected(countryCode)
    }

    private val broadcaster: ContextHolder by inject()

    /** A tap on a country of the list (CountryOptionAdapter). */
    fun interface CountryClickHandler {
        operator fun invoke(countryCode: CountryCode)
    }

    override fun render(state: CountrySelectionUiState) {
        when (state) {
            // Only Complete hides the indicator again, so it stays visible until options arrive.
            CountrySelectionUiState.Loading -> binding?.loadingIndicator?.visibility = View.VISIBLE
            // The flag is true when the chosen country matches the one already set, and false for
            // a new one.
            CountrySelectionUiState.SameCountrySelected -> finishWithResult(true)
            CountrySelectionUiState.NewCountrySelected -> finishWithResult(false)
            is CountrySelectionUiState.Complete -> {
                binding?.loadingIndicator?.visibility = View.GONE
                countryAdapter.submitList(state.countryOptionUiModels)
            }
            // Nothing is drawn until the view model emits another state.
            CountrySelectionUiState.Initial -> Unit
        }
    }

    /**
     * Finishes the country selection by broadcasting country selected event and navigating upwards
     */
    private fun finishWithResult(isSameCountrySelected: Boolean) {
        val intent = Intent("country_selected")
        intent.action = "country_selected"
        // Receivers of "country_selected" read this boolean extra to tell the two outcomes apart.
        intent.putExtra("is_same_country_selected", isSameCountrySelected)
        sendBroadcast(broadcaster.context, intent)

        // Navigating up comes after the broadcast and closes this dialog.
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On the first app run, back press cannot dismiss the dialog.
        isCancelable = indicatorHidden.not()
    }

    /*
        START CREATE VIEW BINDING
    */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_country_selection, container, false)
        // The id variable always holds the id that was tried last, so the exception below names
        // the first view that is missing.
        var id = R.id.list_view
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (listView != null) {
            id = R.id.empty_text
            val emptyText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (emptyText != null) {
                id = R.id.loading_indicator_background
                // This background view is required to exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                    id = R.id.loading_indicator
                    val loadingIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                    if (loadingIndicator != null) {
                        // The root is cast to ConstraintLayout, so the layout's top element must
                        // be one.
                        binding = RecyclerListBinding(view as ConstraintLayout, listView, emptyText, loadingIndicator)
                        return view
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
    /*
        END CREATE VIEW BINDING
    */

    /*
        START DIALOG FRAGMENT EXTENSIONS
    */
    override fun onDestroy() {
        super.onDestroy()
        // Tells the parent that this dialog has been dismissed
        parentFragmentManager.setFragmentResult("DIALOG_DISMISS_REQUEST_KEY", bundleOf())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the dialog tracks the screen again.
        viewModel.trackScreen()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = indicatorHidden.not()
        return super.onCreateDialog(savedInstanceState).let { dialog ->
            isCancelable = indicatorHidden.not()
            // Tapping outside never closes the dialog, even when it is cancelable.
            dialog.setCanceledOnTouchOutside(false)
            dialog
        }
    }
    /*
        END DIALOG FRAGMENT EXTENSIONS
    */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is attached before observation starts, so the first Complete list has a
        // target.
        binding?.listView?.adapter = countryAdapter
        viewModel.countrySelectionUiState.observe(viewLifecycleOwner) { render(it) }
        // The visibility depends only on the first-run flag, not on whether the list is empty.
        binding?.emptyText?.visibility = if (indicatorHidden) View.GONE else View.VISIBLE
    }
}
