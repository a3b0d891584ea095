/*
 * Shows the screen after registration that tells the user a mail is on its way. It is built from
 * the e-mail address and newsletter flag that the navigation arguments hand to the view model.
 * onCreateView checks each required child view and keeps a binding. onViewCreated observes the
 * view model's loading flag and UI model LiveData to show or hide the data group, divider and
 * texts, and hosts a Compose tree fed by a separate uiModel flow. Clicks reach the view model as
 * navigation actions, whose one-shot events are collected while the view lives; the close icon
 * instead pops the back stack itself.
 */
package de.galronia.app.registration

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.collectAsState
import app.theme.AppTheme
import de.galronia.app.registration.model.RegistrationWaitingForEmailUiModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentRegistrationWaitingForEmailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.registration.RegistrationWaitingForEmailFragmentArgs
import views.ViewLookup

class RegistrationWaitingForEmailFragment : Fragment() {

    /**
     * Koin builds the view model with the e-mail and newsletter flag from the arguments. Both
     * delegates are lazy, so args is read only when the view model is first used, in
     * onViewCreated.
     */
    private val viewModel: RegistrationWaitingForEmailViewModel by viewModel { parametersOf(args.emailString, args.isNewsletterOptIn) }
    private val args: RegistrationWaitingForEmailFragmentArgs by lazy { RegistrationWaitingForEmailFragmentArgs.fromBundle(requireArguments()) }
    private var binding: FragmentRegistrationWaitingForEmailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter. attachToRoot
        // is false, so the container only supplies layout parameters.
        val view = layoutInflater.inflate(R.layout.fragment_registration_waiting_for_email, container, false)
        // id tracks the view being looked up, so the error below names the first missing one.
        var id = R.id.waiting_compose_view
        // Every required child view is looked up in turn; the first missing one is reported below
        missing@ do {
            val composeView = ViewLookup.findChildViewById(view, id) as ComposeView? ?: break@missing
            id = R.id.waiting_divider
            // Both dividers are kept as plain Views, so a view of any type with these ids passes.
            val divider = ViewLookup.findChildViewById(view, id) ?: break@missing
            id = R.id.waiting_divider_second
            val secondDivider = ViewLookup.findChildViewById(view, id) ?: break@missing
            id = R.id.waiting_data_group
            val dataGroup = ViewLookup.findChildViewById(view, id) as Group? ?: break@missing
            id = R.id.guideline_dialog_start
            // Guidelines, the mail image, the toolbar and the numbered texts are only checked for
            // presence and are not kept in the binding.
            if (ViewLookup.findChildViewById(view, id) as Guideline? == null) break@missing
            id = R.id.guideline_dialog_end
            if (ViewLookup.findChildViewById(view, id) as Guideline? == null) break@missing
            id = R.id.waiting_close_icon
            val iconView = ViewLookup.findChildViewById(view, id) as ImageView? ?: break@missing
            id = R.id.waiting_mail_image
            if (ViewLookup.findChildViewById(view, id) as ImageView? == null) break@missing
            id = R.id.layout_toolbar
            if (ViewLookup.findChildViewById(view, id) as AppBarLayout? == null) break@missing
            id = R.id.waiting_text_1
            if (ViewLookup.findChildViewById(view, id) as TextView? == null) break@missing
            id = R.id.waiting_text_2
            if (ViewLookup.findChildViewById(view, id) as MaterialTextView? == null) break@missing
            id = R.id.waiting_email
            // In the binding the e-mail view is firstText, the resend view secondText and the
            // service-hours view thirdText; modelChanged and the click listener use these names.
            val firstText = ViewLookup.findChildViewById(view, id) as MaterialTextView? ?: break@missing
            id = R.id.waiting_text_3
            if (ViewLookup.findChildViewById(view, id) as MaterialTextView? == null) break@missing
            id = R.id.waiting_resend_email
            val secondText = ViewLookup.findChildViewById(view, id) as MaterialTextView? ?: break@missing
            id = R.id.waiting_text_4
            if (ViewLookup.findChildViewById(view, id) as MaterialTextView? == null) break@missing
            id = R.id.waiting_text_5
            if (ViewLookup.findChildViewById(view, id) as MaterialTextView? == null) break@missing
            id = R.id.waiting_text_6
            if (ViewLookup.findChildViewById(view, id) as TextView? == null) break@missing
            id = R.id.waiting_text_7
            if (ViewLookup.findChildViewById(view, id) as MaterialTextView? == null) break@missing
            id = R.id.waiting_text_8
            if (ViewLookup.findChildViewById(view, id) as TextView? == null) break@missing
            id = R.id.waiting_service_hours
            val thirdText = ViewLookup.findChildViewById(view, id) as MaterialTextView? ?: break@missing
            id = R.id.register_toolbar
            if (ViewLookup.findChildViewById(view, id) as MaterialToolbar? == null) break@missing
            // Arguments are positional, so they must follow the binding constructor's parameter
            // order.
            val newBinding = FragmentRegistrationWaitingForEmailBinding(
                view as ConstraintLayout,
                composeView,
                divider,
                secondDivider,
                dataGroup,
                iconView,
                firstText,
                secondText,
                thirdText
            )
            binding = newBinding
            return newBinding.root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // By now the LiveData observers tied to viewLifecycleOwner are removed, so modelChanged,
        // which uses binding!!, is no longer called from them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Both observers are bound to the view lifecycle and stop with the view. When they
            // become active, each receives the current value if one is set.
            viewModel.isLoading.observe(viewLifecycleOwner, ::isLoadingChanged)
            viewModel.mutableUiModel.observe(viewLifecycleOwner, ::modelChanged)
            secondText.setOnClickListener {
                // Passes the e-mail of the latest UI model, or null if no model has been set yet.
                viewModel.onClicked(NavigateTo.CustomerLogin(viewModel.mutableUiModel.value?.email))
            }
            // Closing pops the back stack directly, without going through the view model's
            // navigation channel that the Compose Back action uses.
            iconView.setOnClickListener { findNavController().popBackStack() }
            // Navigation events are consumed once from the channel, while the view lifecycle owner
            // allows collection.
            viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.navigation.receiveAsFlow()) { onRegistrationNavigation(it) }
            composeView.setContent {
                // Recreated on each recomposition; its only action sends Back to the view model.
                val navigationActions = ScreenNavigationActions<RegistrationWaitingForEmailViewModel>(
                    onBack = { viewModel.onClicked(GeneralNavigationActions.Back) }
                )
                AppTheme.ThemedContent {
                    ComposeRoot(
                        screenState = navigationActions,
                        uiModel = viewModel.uiModel.collectAsState(null).value,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    /**
     * true hides the data group with GONE, so it takes no space in the layout.
     */
    private fun isLoadingChanged(show: Boolean) {
        binding?.apply {
            if (show) {
                dataGroup.visibility = View.GONE
            } else {
                dataGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every model update shows dataGroup and the divider when a model is present, else hides them.
     * A later loading=false shows dataGroup again, so the final state depends on which observer
     * fires last.
     */
    private fun modelChanged(model: RegistrationWaitingForEmailUiModel?) {
        // binding!! means this may run only while the view exists, which the view-lifecycle
        // observer ensures.
        with(binding!!) {
            dataGroup.isVisible = model != null
            divider.isVisible = model != null
            // the link to the login shows with the model: the e-mail the mail went to, the service hours
            secondText.isVisible = model != null
            // On null the views above are hidden, and the texts keep whatever they showed last.
            model ?: return
            firstText.text = model.email
            // attentionHoursResourceId carries a string resource id in value, resolved through the
            // fragment's getString.
            thirdText.text = getString(model.attentionHoursResourceId.value)
        }
    }
}
